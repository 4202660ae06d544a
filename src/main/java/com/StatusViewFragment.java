/*
 * Shows the statuses one per page in a ViewPager, starting at the index passed in "position".
 * Buttons step left or right, copy the current text, share it, or send it to a single app package.
 * The page list is StatusListFragment.statusList itself, so it reflects whatever that fragment
 * last parsed. Every seventh page selection calls loadInterstitialAd, and so does a copy when
 * adClickCount equals 3; an ad that loads is shown at once by showAdIfLoaded. onClick compares the
 * clicked view with the stored buttons to pick the action.
 */
package com;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvaria.videostatusandsms.R;
import com.lorvaria.videostatusandsms.Shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

public class StatusViewFragment extends Fragment implements View.OnClickListener {

    /**
     * After onCreateView this refers to the shared static list itself, so later parses in
     * StatusListFragment change what the pager holds.
     */
    List<StatusEntry> statuses;
    ViewPager viewPager;
    ImageView leftButton;
    ImageView copyButton;
    ImageView rightButton;
    /**
     * Set from onPageScrolled, where during a swipe the position is the page at the left edge; the
     * arrow buttons reread getCurrentItem before stepping.
     */
    int currentPosition;
    /**
     * Counts page selections toward the next ad request and is reset to 0 when it reaches 7.
     */
    int pageChangeCount = 0;
    ImageView shareButton;
    ImageView whatsAppButton;
    private ImageView background;
    InterstitialAd interstitialAd;
    int pageCount = 0;
    /**
     * Static, so it is shared across instances; a copy loads an ad only when this equals 3, and
     * then resets it to 0.
     */
    public static int adClickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_status_view, container, false);

        Bundle bundle = getArguments();
        int position = 0;

        if (bundle != null) {
            position = bundle.getInt("position", 0);
        }
        statuses = new ArrayList<>();

        // The pager adapter gets this same list, so the position argument indexes into
        // StatusListFragment.statusList.
        statuses = StatusListFragment.statusList;

        // The views must be found first, because setupPager and both listener registrations use
        // the fields set here.
        findViews(view);

        setupPager(position);

        registerPageListener();

        registerClickListeners();
        return view;
    }

    private void findViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.ddViewPagerSwipe);
        leftButton = (ImageView) view.findViewById(R.id.ddLeft);
        whatsAppButton = (ImageView) view.findViewById(R.id.ddWhatsApp);
        copyButton = (ImageView) view.findViewById(R.id.ddCopy);
        shareButton = (ImageView) view.findViewById(R.id.ddShare);
        background = (ImageView) view.findViewById(R.id.dBackground);
        rightButton = (ImageView) view.findViewById(R.id.ddRight);
    }

    private void setupPager(int position) {

        viewPager.setAdapter(new StatusPagerAdapter(getActivity(), statuses));

        // This must follow setAdapter; ViewPager clamps an out-of-range index into the adapter's
        // count.
        viewPager.setCurrentItem(position);

        // Gap between neighbouring pages, in pixels.
        viewPager.setPageMargin(20);

        // Passing true makes ViewPager draw the pages from last to first while the transformer
        // runs.
        viewPager.setPageTransformer(true, new SwipePageTransformer());
    }


    private void registerPageListener() {
        // This setter replaces any page change listener set on the pager before.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageChangeCount += 1;
                // Worked example: selections one to six are only counted; the seventh logs, resets
                // the count to 0 and requests an ad, so swiping through 14 pages requests two.
                if (pageChangeCount == 7) {
                    Log.d("HEllo", "onPageScrolled: " + pageChangeCount);
                    pageChangeCount = 0;
                    loadInterstitialAd();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                           int positionOffsetPixels) {
                currentPosition = position;
            }
        });
    }

    private void registerClickListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        background.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
    }

    private void loadInterstitialAd() {
        // The ad is skipped when the list tap count is a multiple of 5. That includes 0 and the
        // taps on which StatusListFragment just showed its own interstitial.
        if (StatusListFragment.clickCount % 5 != 0) {
            // A new InterstitialAd replaces the field on each call, so showAdIfLoaded acts on the
            // latest request.
            interstitialAd = new InterstitialAd(getActivity());
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it finishes loading, whatever page the user is on
                    // by then.
                    showAdIfLoaded();
                }

            });
            interstitialAd.loadAd(adRequest);
        }
    }

    public void showAdIfLoaded() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {

            // The first-page check uses the position last reported by the scroll listener; the
            // step back then uses the pager's own current item.
            if (currentPosition == 0) {
                return; // Can't go beyond first item
            }
            currentPosition = viewPager.getCurrentItem();
            currentPosition--;
            viewPager.setCurrentItem(currentPosition, true);
        } else if (v == rightButton) {
            // Worked example: with 5 statuses, stepping right is allowed while currentPosition + 1
            // < 5, so from position 3 the pager moves to 4 and then stops.
            if (statuses.size() > currentPosition + 1) {
                currentPosition = viewPager.getCurrentItem();
                currentPosition++;
                Log.d("intPosNext", "onClick: " + currentPosition);
                viewPager.setCurrentItem(currentPosition, true);
            } else {
                return; // Can't go beyond last item
            }

        } else if (v == copyButton) {
            // getCurrentItem, not currentPosition, picks the text, so the copied status is the
            // page the pager has settled on.
            String text = statuses.get(viewPager.getCurrentItem()).getText();
            // API 11 and later use android.content.ClipboardManager; older versions only offer the
            // android.text variant.
            if (Build.VERSION.SDK_INT >= 11) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Concatenating with "" turns a null text into the string "null".
                ClipData clip = ClipData.newPlainText("message", text + "");
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text + "");
            }
            if (adClickCount == 3) {
                adClickCount = 0;
                loadInterstitialAd();
            }

            Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_LONG).show();
        } else if (v == shareButton) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Vikas Gando Thai Gayo");
            // trim strips surrounding whitespace; a null text would throw NullPointerException
            // here.
            shareIntent.putExtra(Intent.EXTRA_TEXT, statuses.get(viewPager.getCurrentItem()).getText().trim());
            // The chooser lists every app that accepts an ACTION_SEND of text.
            startActivity(Intent.createChooser(shareIntent, "Share On :)"));
        } else if (v == whatsAppButton) {
            try {
                Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                whatsAppIntent.setType("text/*");
                whatsAppIntent.putExtra(Intent.EXTRA_TEXT, statuses.get(viewPager.getCurrentItem()).getText().trim());
                // Restricting the intent to one package makes startActivity throw when that
                // package is absent, and the catch turns this into a toast.
                whatsAppIntent.setPackage("com.whatsapp");
                startActivity(whatsAppIntent);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Inflates one page per status and shows its text in a ShimmerTextView. The page view itself
     * is the key object returned to ViewPager, which is why isViewFromObject compares identity and
     * destroyItem removes that same view.
     */
    public class StatusPagerAdapter extends PagerAdapter {
        Context context;
        List<StatusEntry> items = new ArrayList<>();
        /**
         * Holds the text of the page instantiated most recently, which need not be the visible
         * page, because ViewPager builds neighbouring pages ahead of time.
         */
        String currentText;
        LayoutInflater inflater;

        public StatusPagerAdapter(Context context,
                                  List<StatusEntry> statuses) {
            this.context = context;
            // Keeps the caller's list reference, so getCount follows whatever that list holds.
            this.items = statuses;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == ((View) obj);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            currentText = items.get(position).getText();
            View itemView = inflater.inflate(R.layout.item_swipemessage, container, false);

            ShimmerTextView textView = ((ShimmerTextView) itemView.findViewById(R.id.ddEditStatusText));
            textView.setText(currentText);

            // The page must be added to the container here; returning it alone does not put it on
            // screen.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
