/*
 * Retrofit interface whose one call fetches card details for a BIN appended to the base URL.
 */
package com.elsatra.binlookup;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BinCheckerService {

    @GET("{bin}")
    Call<Response> getBinDetails(@Path("bin") String bin);

}
