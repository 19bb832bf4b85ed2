/*
 * Activity that lets the user pick one asset file from seven categories and passes the name back
 * through GlobalState. onCreate lists each category's asset folder once into a String array, shows
 * the crown array in the grid and sets both selectedCategory and GlobalState.pageIndex to 1. Each
 * tab listener puts a new FlowerGridAdapter over its own array, highlights its label and marker
 * image and updates both indexes. A grid tap reads the array named by selectedCategory at the
 * tapped position, writes the matching GlobalState field, updates the shared ad counter and
 * finishes.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.asvance.boy.editor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import utils.GlobalState;

/**
 * Picker screen showing seven asset categories in one grid. A tap stores the chosen file name in
 * GlobalState and finishes with RESULT_OK.
 */
public class FlowerViewAct extends Activity {
    /**
     * The one grid used for every category; each tab tap replaces its adapter instead of changing
     * the old one.
     */
    GridView gridView;

    ImageView backButton;

    /**
     * Marker images, one per category; the active tab makes its own VISIBLE and sets the other six
     * to GONE.
     */
    ImageView crownImage;
    ImageView capImage;
    ImageView gogglesImage;
    ImageView mustacheImage;
    ImageView rajsthaniImage;
    ImageView punjabiImage;
    ImageView weddingImage;

    /**
     * Tab containers that receive the clicks; tattooButton opens the crown category.
     */
    LinearLayout tattooButton;
    LinearLayout capButton;
    LinearLayout gogglesButton;
    LinearLayout mustacheButton;
    LinearLayout rajsthaniButton;
    LinearLayout punjabiButton;
    LinearLayout weddingButton;

    /**
     * Tab labels, recoloured on each tab tap: the active one dark, the other six grey.
     */
    TextView tattooLabel;
    TextView capLabel;
    TextView gogglesLabel;
    TextView mustacheLabel;
    TextView rajsthaniLabel;
    TextView punjabiLabel;
    TextView weddingLabel;

    /**
     * Replaced by each showInterstitialAd call, so it holds only the newest instance.
     */
    InterstitialAd interstitialAd;
    /**
     * Banner request built in onCreate; showInterstitialAd builds its own request and does not
     * reuse this one.
     */
    AdRequest adRequest;

    /**
     * Current category, 1 to 7: 1 crown, 2 cap, 3 goggles, 4 mustache, 5 punjabi, 6 rajsthani, 7
     * wedding. The grid tap handler uses it to choose both the array and the GlobalState field.
     */
    int selectedCategory;

    /**
     * Entry names from the asset folders of the same names, filled once in onCreate. Each adapter
     * gets a copy in the same order, so grid position i is element i of the matching array.
     */
    String[] crownAssets;
    String[] capAssets;
    String[] gogglesAssets;
    String[] mustacheAssets;
    String[] rajsthaniAssets;
    String[] punjabiAssets;
    String[] weddingAssets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define every id looked up below; a missing id gives null, and the
        // setOnClickListener calls that follow would then throw.
        setContentView(R.layout.activity_tattoo_grid);

        // The banner loads once per creation of this screen, with a default request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
         adRequest = new AdRequest.Builder()

                .build();
        mAdView.loadAd(adRequest);
        // Opening raises GlobalState.adCounter and wraps 2 back to 0. A pick raises it again and loads an
        // ad above 3. With no other writer and a start of 0: open 1, pick 2, open 3, pick 4, then
        // reset and ad, so every second pick.
        GlobalState.adCounter++;
        if(GlobalState.adCounter == 2){
            GlobalState.adCounter =0;
        }
tattooLabel=(TextView) findViewById(R.id.btntatto1);
        capLabel=(TextView) findViewById(R.id.cap1);
        gogglesLabel=(TextView) findViewById(R.id.goggles12);
        mustacheLabel=(TextView) findViewById(R.id.mustache12);
        rajsthaniLabel=(TextView) findViewById(R.id.rajsthani12);
        punjabiLabel=(TextView) findViewById(R.id.punjabi12);
        weddingLabel=(TextView) findViewById(R.id.wedding12);

        crownImage=(ImageView) findViewById(R.id.crownn);
        capImage=(ImageView) findViewById(R.id.caps);
         gogglesImage=(ImageView) findViewById(R.id.goggels);
         mustacheImage=(ImageView) findViewById(R.id.mustaches);
         rajsthaniImage=(ImageView) findViewById(R.id.rajsthanis);
         punjabiImage=(ImageView) findViewById(R.id.punjabis);
         weddingImage=(ImageView) findViewById(R.id.weddings);

       tattooButton=(LinearLayout) findViewById(R.id.btntatto);
         capButton=(LinearLayout) findViewById(R.id.cap);
         gogglesButton=(LinearLayout) findViewById(R.id.goggle);
         mustacheButton=(LinearLayout) findViewById(R.id.mustache);
        rajsthaniButton=(LinearLayout) findViewById(R.id.rajsthani);
        punjabiButton=(LinearLayout) findViewById(R.id.punjabi);
        weddingButton=(LinearLayout) findViewById(R.id.wedding);
        tattooButton.setOnClickListener(new CrownClickListener());
        capButton.setOnClickListener(new CapClickListener());
        gogglesButton.setOnClickListener(new GogglesClickListener());
        mustacheButton.setOnClickListener(new MustacheClickListener());
        punjabiButton.setOnClickListener(new PunjabiClickListener());
        rajsthaniButton.setOnClickListener(new RajsthaniClickListener());
        weddingButton.setOnClickListener(new WeddingClickListener());
        // Applies the bundled font from assets to the header text only.
        TextView txt=(TextView) findViewById(R.id.textView142);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        txt.setTypeface(typeFace);

        // Must run before setAdapter below, because it assigns gridView.
        initViews();
        // All seven listings share one try, so an IOException from one skips the rest and leaves
        // their arrays null; the error is only printed.
        try {
            crownAssets = listAssets("crown");
            capAssets = listAssets("cap");
            gogglesAssets = listAssets("goggles");
            mustacheAssets = listAssets("mustache");
            punjabiAssets = listAssets("punjabi");
            rajsthaniAssets = listAssets("rajsthani");
            weddingAssets = listAssets("wedding");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The screen opens on the crown category, the same state CrownClickListener sets.
        FlowerGridAdapter tattooAdapter = new FlowerGridAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(crownAssets)));

        gridView.setAdapter(tattooAdapter);
        // Set together with the crown adapter so that a tap before any tab click reads
        // crownAssets.
        selectedCategory=1;
        // pageIndex mirrors selectedCategory in GlobalState; every tab sets both to the same
        // number.
        GlobalState.pageIndex = 1;
        gridView.setOnItemClickListener(new GridItemClickListener());

    }


    /**
     * Looks up the grid and the back button, and sends back-button taps through onBackPressed.
     */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.tattooGrid);
        backButton = (ImageView) findViewById(R.id.btnBack);

        backButton.setOnClickListener(new BackClickListener());
    }


    /**
     * Left as the default. A back press or the back button finishes without calling setResult, so
     * the caller sees RESULT_CANCELED and GlobalState keeps its old values.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates a new InterstitialAd on each call, loads it with the unit id from resources, then
     * attaches a FlowerAdListener built with this activity.
     */
    public void showInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new FlowerAdListener(this));
    }

    /**
     * Returns the entry names directly under folderName in the app's assets; these are bare names,
     * not full paths.
     */
    private String[] listAssets(String folderName) throws IOException {
        return getAssets().list(folderName);
    }

    /**
     * Position i indexes the current category's array, so selectedCategory must match the adapter
     * on gridView. Each category writes only its own GlobalState field and leaves the others as they
     * were.
     */
    class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        /**
         * Example: after the cap tab, selectedCategory is 2, so tapping position 3 stores
         * capAssets[3] in GlobalState.capName.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
            // The checks are separate ifs, but only one can match, since selectedCategory holds
            // one value. A value outside 1 to 7 writes nothing, and the tap still finishes with
            // RESULT_OK.
            if(selectedCategory == 1){
                GlobalState.tag = crownAssets[i];
            }
            if(selectedCategory == 2){
                GlobalState.capName = capAssets[i];
            }
            if(selectedCategory == 3){
                GlobalState.gogglesName = gogglesAssets[i];
            }
            if(selectedCategory == 4){
                GlobalState.mustacheName = mustacheAssets[i];
            }
            if(selectedCategory == 5){
                GlobalState.punjabiName = punjabiAssets[i];
            }
            if(selectedCategory == 6){
                GlobalState.rajsthaniName = rajsthaniAssets[i];
            }
            if(selectedCategory == 7){
                GlobalState.weddingName = weddingAssets[i];
            }
            // The result carries no data. The chosen name is only in GlobalState.
            setResult(RESULT_OK);
            // an interstitial is loaded after every few picks
            GlobalState.adCounter++;
            if(GlobalState.adCounter > 3){
                GlobalState.adCounter =0;
                showInterstitialAd();            }
            // Runs on every tap whether or not an ad was requested, and returns to the caller.
            finish();
        }
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Crown tab: restores the state onCreate sets up, with the crown adapter and index 1.
     */
    class CrownClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // #2c3139 marks the active label and #989898 the inactive ones, in every tab listener.
            tattooLabel.setTextColor(Color.parseColor("#2c3139"));
            capLabel.setTextColor(Color.parseColor("#989898"));
            gogglesLabel.setTextColor(Color.parseColor("#989898"));
            mustacheLabel.setTextColor(Color.parseColor("#989898"));
            punjabiLabel.setTextColor(Color.parseColor("#989898"));
            rajsthaniLabel.setTextColor(Color.parseColor("#989898"));
            weddingLabel.setTextColor(Color.parseColor("#989898"));

            crownImage.setVisibility(View.VISIBLE);
            capImage.setVisibility(View.GONE);
            gogglesImage.setVisibility(View.GONE);
            mustacheImage.setVisibility(View.GONE);
            punjabiImage.setVisibility(View.GONE);
            rajsthaniImage.setVisibility(View.GONE);
            weddingImage.setVisibility(View.GONE);
            // A new adapter is built on every click, even when crown is already showing.
            FlowerGridAdapter tattooAdapter = new FlowerGridAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(crownAssets)));

            gridView.setAdapter(tattooAdapter);
            // Must change together with the adapter, because the grid tap handler chooses its
            // array from this value.
            selectedCategory = 1;
            GlobalState.pageIndex = 1;

        }
    }
    /**
     * Cap tab: the same steps with capAssets and index 2.
     */
    class CapClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            capLabel.setTextColor(Color.parseColor("#2c3139"));
            tattooLabel.setTextColor(Color.parseColor("#989898"));
            gogglesLabel.setTextColor(Color.parseColor("#989898"));
            mustacheLabel.setTextColor(Color.parseColor("#989898"));
            punjabiLabel.setTextColor(Color.parseColor("#989898"));
            rajsthaniLabel.setTextColor(Color.parseColor("#989898"));
            weddingLabel.setTextColor(Color.parseColor("#989898"));

            capImage.setVisibility(View.VISIBLE);
            crownImage.setVisibility(View.GONE);
            gogglesImage.setVisibility(View.GONE);
            mustacheImage.setVisibility(View.GONE);
            punjabiImage.setVisibility(View.GONE);
            rajsthaniImage.setVisibility(View.GONE);
            weddingImage.setVisibility(View.GONE);
            FlowerGridAdapter tattooAdapter = new FlowerGridAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(capAssets)));

            gridView.setAdapter(tattooAdapter);
            selectedCategory = 2;
            GlobalState.pageIndex = 2;

        }
    }

    /**
     * Goggles tab: the same steps with gogglesAssets and index 3.
     */
    class GogglesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            gogglesLabel.setTextColor(Color.parseColor("#2c3139"));
            capLabel.setTextColor(Color.parseColor("#989898"));
            tattooLabel.setTextColor(Color.parseColor("#989898"));
            mustacheLabel.setTextColor(Color.parseColor("#989898"));
            punjabiLabel.setTextColor(Color.parseColor("#989898"));
            rajsthaniLabel.setTextColor(Color.parseColor("#989898"));
            weddingLabel.setTextColor(Color.parseColor("#989898"));

            gogglesImage.setVisibility(View.VISIBLE);
            capImage.setVisibility(View.GONE);
            crownImage.setVisibility(View.GONE);
            mustacheImage.setVisibility(View.GONE);
            punjabiImage.setVisibility(View.GONE);
            rajsthaniImage.setVisibility(View.GONE);
            weddingImage.setVisibility(View.GONE);
            FlowerGridAdapter tattooAdapter = new FlowerGridAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(gogglesAssets)));

            gridView.setAdapter(tattooAdapter);
            selectedCategory = 3;
            GlobalState.pageIndex = 3;
        }
    }

    /**
     * Mustache tab: the same steps with mustacheAssets and index 4.
     */
    class MustacheClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            mustacheLabel.setTextColor(Color.parseColor("#2c3139"));
            gogglesLabel.setTextColor(Color.parseColor("#989898"));
            capLabel.setTextColor(Color.parseColor("#989898"));
            tattooLabel.setTextColor(Color.parseColor("#989898"));
            punjabiLabel.setTextColor(Color.parseColor("#989898"));
            rajsthaniLabel.setTextColor(Color.parseColor("#989898"));
            weddingLabel.setTextColor(Color.parseColor("#989898"));

            mustacheImage.setVisibility(View.VISIBLE);
            gogglesImage.setVisibility(View.GONE);
            capImage.setVisibility(View.GONE);
            crownImage.setVisibility(View.GONE);
            punjabiImage.setVisibility(View.GONE);
            rajsthaniImage.setVisibility(View.GONE);
            weddingImage.setVisibility(View.GONE);
            FlowerGridAdapter tattooAdapter = new FlowerGridAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(mustacheAssets)));

            gridView.setAdapter(tattooAdapter);
            selectedCategory = 4;
            GlobalState.pageIndex = 4;
        }
    }

    /**
     * The Punjabi tab is index 5 and Rajsthani is 6, though the field declarations list rajsthani
     * first; the tap handler uses the same numbering.
     */
    class PunjabiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            punjabiLabel.setTextColor(Color.parseColor("#2c3139"));
            mustacheLabel.setTextColor(Color.parseColor("#989898"));
            gogglesLabel.setTextColor(Color.parseColor("#989898"));
            capLabel.setTextColor(Color.parseColor("#989898"));
            tattooLabel.setTextColor(Color.parseColor("#989898"));
            rajsthaniLabel.setTextColor(Color.parseColor("#989898"));
            weddingLabel.setTextColor(Color.parseColor("#989898"));

            punjabiImage.setVisibility(View.VISIBLE);
            mustacheImage.setVisibility(View.GONE);
            gogglesImage.setVisibility(View.GONE);
            capImage.setVisibility(View.GONE);
            crownImage.setVisibility(View.GONE);
            rajsthaniImage.setVisibility(View.GONE);
            weddingImage.setVisibility(View.GONE);
            FlowerGridAdapter tattooAdapter = new FlowerGridAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(punjabiAssets)));

            gridView.setAdapter(tattooAdapter);
            selectedCategory = 5;
            GlobalState.pageIndex = 5;
        }
    }

    /**
     * Rajsthani tab: the same steps with rajsthaniAssets and index 6.
     */
    class RajsthaniClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            rajsthaniLabel.setTextColor(Color.parseColor("#2c3139"));
            punjabiLabel.setTextColor(Color.parseColor("#989898"));
            mustacheLabel.setTextColor(Color.parseColor("#989898"));
            gogglesLabel.setTextColor(Color.parseColor("#989898"));
            capLabel.setTextColor(Color.parseColor("#989898"));
            tattooLabel.setTextColor(Color.parseColor("#989898"));
            weddingLabel.setTextColor(Color.parseColor("#989898"));

            rajsthaniImage.setVisibility(View.VISIBLE);
            punjabiImage.setVisibility(View.GONE);
            mustacheImage.setVisibility(View.GONE);
            gogglesImage.setVisibility(View.GONE);
            capImage.setVisibility(View.GONE);
            crownImage.setVisibility(View.GONE);
            weddingImage.setVisibility(View.GONE);
            FlowerGridAdapter tattooAdapter = new FlowerGridAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(rajsthaniAssets)));

            gridView.setAdapter(tattooAdapter);
            selectedCategory = 6;
            GlobalState.pageIndex = 6;
        }
    }

    /**
     * Wedding tab: the same steps with weddingAssets and index 7, the highest value the tap
     * handler accepts.
     */
    class WeddingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            weddingLabel.setTextColor(Color.parseColor("#2c3139"));
            rajsthaniLabel.setTextColor(Color.parseColor("#989898"));
            punjabiLabel.setTextColor(Color.parseColor("#989898"));
            mustacheLabel.setTextColor(Color.parseColor("#989898"));
            gogglesLabel.setTextColor(Color.parseColor("#989898"));
            capLabel.setTextColor(Color.parseColor("#989898"));
            tattooLabel.setTextColor(Color.parseColor("#989898"));

            weddingImage.setVisibility(View.VISIBLE);
            rajsthaniImage.setVisibility(View.GONE);
            punjabiImage.setVisibility(View.GONE);
            mustacheImage.setVisibility(View.GONE);
            gogglesImage.setVisibility(View.GONE);
            capImage.setVisibility(View.GONE);
            crownImage.setVisibility(View.GONE);
            FlowerGridAdapter tattooAdapter = new FlowerGridAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(weddingAssets)));

            gridView.setAdapter(tattooAdapter);
            selectedCategory = 7;
            GlobalState.pageIndex = 7;
        }
    }

}
