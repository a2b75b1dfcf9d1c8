/*
 * Single screen that looks up card BIN details as the user types. Once the input reaches six
 * characters, each edit sends a Retrofit request. The reply is flattened into title/value Response
 * rows that replace the adapter's list, and tapping a row copies its value to the clipboard. A
 * 30-second timer started in onCreate loads an interstitial ad and shows it once loaded, and
 * onDestroy cancels that timer. Retrofit delivers callbacks on the main thread, so the toasts and
 * list updates run there.
 */
package com.elsatra.binlookup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {
    /**
     * Both views are filled by ButterKnife.bind in onCreate, so they are null until then.
     */
    @BindView(R.id.bintxt)
    EditText bintxt;
    @BindView(R.id.recylcer)
    RecyclerView recycler;
    private BinCheckerService service;
    /**
     * Holds the rows from the latest reply processed; it is replaced with a new list on each reply
     * rather than cleared.
     */
    private ArrayList<Response> values;
    private InterstitialAd interstitialAd;
    /**
     * Kept so onDestroy can cancel it.
     */
    private CountDownTimer adTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Load and show an interstitial ad after 30 seconds, unless the activity is destroyed first
        adTimer = new CountDownTimer(30000, 30000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // A new ad object is made when the timer finishes, and the timer runs once, so one
                // ad is made per activity.
                interstitialAd = new InterstitialAd(getBaseContext());
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .build();

                interstitialAd.loadAd(adRequest);
                // show is called from the loaded callback because an interstitial can only be
                // shown after its load completes.
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        interstitialAd.show();
                    }
                });
            }
        }.start();

        // getBinDetails paths are resolved against this base URL, which must end with a slash;
        // the system property binlist.url overrides it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("binlist.url", "https://lookup.binlist.net/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Used only by the text watcher below; each getBinDetails call returns a fresh Call that
        // is enqueued once.
        service = retrofit.create(BinCheckerService.class);

        // Both click kinds copy the row's value to the clipboard, with its title as the clip
        // label.
        DetailsListAdapter adapter = new DetailsListAdapter(new DetailsListAdapter.ItemClickedListener() {
            @Override
            public void onItemClick(String title, String value) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(title, value);

                clipboard.setPrimaryClip(clip);

                Toast.makeText(MainActivity.this, "Copied To Clipboard", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onItemLongClick(String title, String value) {
                onItemClick(title, value);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(false);

        bintxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Below six characters nothing is sent. Each later edit sends its own request:
                // typing 4571736 sends one for 457173 and one for 4571736, and whichever reply
                // arrives last fills the list.
                if (s.length() >= 6) {
                    service.getBinDetails(s.toString()).enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                            try {
                                // For a 404, Retrofit gives a null body, so only the toast runs
                                // and the previous rows stay shown.
                                if (response.code() == 404) {
                                    Toast.makeText(MainActivity.this, "Invalid BIN/IIN, Please try another one.", Toast.LENGTH_LONG).show();
                                }
                                Response r = response.body();
                                if (r != null) {
                                    values = new ArrayList<>();
                                    // Scheme is always the first row, even when null; the later
                                    // fields are added only when present and non-empty.
                                    values.add(new Response("Scheme", r.scheme));
                                    if (r.type != null && !r.type.isEmpty())
                                        values.add(new Response("Type", r.type));
                                    if (r.brand != null && !r.brand.isEmpty())
                                        values.add(new Response("Brand", r.brand));
                                    // Boolean, so a missing key stays null and adds no row; true
                                    // shows Yes and false shows No.
                                    if (r.prepaid != null)
                                        values.add(new Response("Prepaid", r.prepaid ? "Yes" : "No"));
                                    if (r.bank != null) {
                                        if (r.bank.name != null && !r.bank.name.isEmpty())
                                            values.add(new Response("Bank Name", r.bank.name));
                                        if (r.bank.city != null && !r.bank.city.isEmpty())
                                            values.add(new Response("Bank City", r.bank.city));
                                        if (r.bank.phone != null && !r.bank.phone.isEmpty())
                                            values.add(new Response("Bank Phone", r.bank.phone));
                                        if (r.bank.url != null && !r.bank.url.isEmpty())
                                            values.add(new Response("Bank Url", r.bank.url));
                                    }
                                    if (r.country != null)
                                        if (r.country.name != null && !r.country.name.isEmpty())
                                            values.add(new Response("Country", r.country.name));


                                    // Assigning the list and then calling notifyDataSetChanged
                                    // redraws every row at once.
                                    adapter.values = values;
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            Toast.makeText(MainActivity.this, "No Internet Connection... Please check your internet connection and try again later.", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from loading an ad after the activity is gone; a timer that
        // has already fired is unaffected.
        adTimer.cancel();
        super.onDestroy();
    }
}
