/*
 * Shows a carousel of images in a ViewPager with a dot per image. Once the view exists, it builds
 * the pager from its current list, falling back to two bundled banners when that list is empty and
 * ads are enabled, then requests the ad list and rebuilds the pager if the reply has entries.
 * Unless the list holds exactly one item, the adapter reports Integer.MAX_VALUE pages and maps
 * each position by modulo, so forward paging does not end. A Handler runnable advances one page
 * every four seconds while resumed, skipping a tick after a recent manual swipe; it is cleared on
 * rebuild and when the view is destroyed.
 */
package com.zenvirio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvirio.R;
import com.zenvirio.model.FlashInfo;
import com.zenvirio.model.FlashResp;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.DensityUtil;
import com.zenvirio.utils.ImageLoadUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.utils2.FunctionUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FlashFragment extends Fragment {

    /**
     * In milliseconds; used both as the first delay and as the repost delay of the auto-play
     * runnable.
     */
    protected static final long autoPlayInterval = 4000;
    ViewPager viewPager;
    private LinearLayout pointsLayout;

    public static final int indicatorIcon = R.drawable.ic_pos_detail;
    Activity activity = null;
    List<FlashInfo> flashes;
    /**
     * Multiplied by DensityUtil.getScreenScale to give the pager height in pixels; 270 at a scale
     * of 2.0 gives 540.
     */
    private int heightRatio = 270;
    /**
     * Milliseconds between the two most recent page selections, read by the auto-play runnable.
     */
    long pageStayTime = 0;
    long pageSwitchTime = 0;
    /**
     * One dot per item, built only when there are at least two items.
     */
    private ImageView[] indicators = null;
    private PagerAdapter pagerAdapter = null;
    ImageLoader imageLoader = ImageLoadUtil.getImageLoader();
    private boolean adEnabled = true;
    /**
     * Read by the auto-play runnable; onResume and onPause set it.
     */
    boolean resumed = true;
    /**
     * Runs the auto-play runnable; all of its callbacks are removed before each rebuild and in
     * onDestroyView.
     */
    private final Handler handler = new Handler();

    public static FlashFragment newInstance(List<FlashInfo> flashes) {
        return newInstance(flashes, true);
    }

    /**
     * Both values are stored before the view exists and are read when setupViewPager runs from
     * onViewCreated.
     */
    public static FlashFragment newInstance(List<FlashInfo> flashes,
                                                   boolean enabled) {
        FlashFragment f = new FlashFragment();
        f.setFlashes(flashes);
        f.setAdEnabled(enabled);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    private void requestAds() {
        CommonResponseHandler responseHandler = new CommonResponseHandler(
                activity) {

            @Override
            public void process(JSONObject responseObj) {
                super.process(responseObj);
                LogUtil.log("Lunbo-Json=" + responseObj.toString());
                Gson gson = new Gson();
                FlashResp response = gson.fromJson(responseObj.toString(),
                        FlashResp.class);
                // An empty or unparsable reply shows a toast and keeps the pages already shown.
                if (response != null && !AppUtil.isListEmpty(response.getLunboList())) {
                    // A non-empty response replaces the list and rebuilds the pager.
                    // setupViewPager replaces any auto-play runnable already running.
                    flashes = response.getLunboList();
                    setupViewPager();
                } else {
                    AppUtil.showCenteredToast(activity, "暂无数据！");
                }
            }
        };

        responseHandler.setProcessErrorResponses(true);
        responseHandler.setShowProgress(false);
        responseHandler.setSuppressErrorToast(true);
        FYRequest request = new FYRequest(activity, RequestType.adList);
        FYRestClient.sendRequest(request, responseHandler);
    }

    /**
     * Needs viewPager, so it may run only after onCreateView; it rebuilds the adapter, listeners,
     * dots and auto-play from the current list.
     */
    final void setupViewPager() {
        if (AppUtil.isListEmpty(flashes) && adEnabled) {
            LogUtil.log("无广告数据");
            loadDefaultFlashes();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // The layout params object is changed in place; the new size applies on the next layout
        // pass.
        layoutParams.width = DensityUtil.getScreenWidth(activity);
        layoutParams.height = (int) (DensityUtil.getScreenScale(activity) * heightRatio);
        pagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(View container, int position, Object object) {
                ImageView image = (ImageView) object;
                image.setImageBitmap(null);
                ((ViewPager) container).removeView(image);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // A single item gets one page, so it neither scrolls nor auto-advances.
                return flashes.size() != 1 ? Integer.MAX_VALUE : 1;
            }

            @Override
            public Object instantiateItem(View container, int position) {
                // Wraps the virtual position: with 3 items, position 7 shows item 7 % 3 = 1.
                final FlashInfo info = flashes.get(position % flashes.size());
                ImageView image = new ImageView(activity);
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutParams.height));
                image.setAdjustViewBounds(true);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Items without a path use their bundled drawable; the rest are loaded by
                // ImageLoader with the default options.
                if (TextUtils.isEmpty(info.path)) {
                    image.setImageResource(info.getResId());
                } else {
                    imageLoader.displayImage(info.getPath(), image, ImageLoadUtil.defaultOptions);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        FunctionUtil.handleFlashClick(activity, info);
                    }
                });
                ((ViewPager) container).addView(image);
                return image;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        pageSwitchTime = System.currentTimeMillis();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // disallow the ScrollView to intercept touch event when scroll
                // View pager
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
                // Records how long the previous page stayed before this selection, whether a swipe
                // or the auto-play caused it.
                pageStayTime = System.currentTimeMillis() - pageSwitchTime;
                pageSwitchTime = System.currentTimeMillis();
                // Reduces the virtual position to an item index, matching instantiateItem.
                updateIndicators(position % flashes.size());
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.log("Flash-ViewPager-Touched");
                // disallow the ScrollView to intercept touch event immediately
                // after ViewPager touched
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        createIndicators(flashes.size());
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (resumed) {
                    // A selection 2 to 4 seconds ago, such as a swipe at 2.5 s, makes this tick
                    // skip and sets the stay to 4000 so the next tick advances; under 2 s the page
                    // advances anyway.
                    if (pageStayTime >= 2000 && pageStayTime < autoPlayInterval) {
                        pageStayTime = autoPlayInterval;// avoid immediate page
                        // switching after
                        // onPageScrolled
                        // triggered
                    } else {
                        int next = viewPager.getCurrentItem();
                        // Moves one virtual page forward; with Integer.MAX_VALUE pages, the modulo
                        // in instantiateItem keeps cycling the items.
                        viewPager.setCurrentItem(next + 1);
                    }
                }
                // The runnable reposts itself every 4 s whether or not the fragment is resumed,
                // until the view is destroyed.
                handler.postDelayed(this, autoPlayInterval);// 4秒自动播放
            }
        };
        // The first advance comes one interval after the build.
        handler.postDelayed(runnable, autoPlayInterval);
    }

    public void setFlashes(List<FlashInfo> flashes) {
        this.flashes = flashes;
    }

    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_homead, container, false);
        layout.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) layout.findViewById(R.id.viewpager);
        pointsLayout = (LinearLayout) layout.findViewById(R.id.llyt_points);
        return layout;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * The stored activity is the context for building views, dots and the ad request.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * Two identical entries make the list size 2, so createIndicators draws two dots and the pager
     * pages.
     */
    private void loadDefaultFlashes() {
        flashes = new ArrayList<FlashInfo>();
        flashes.add(new FlashInfo("-1", R.drawable.banner_03));
        flashes.add(new FlashInfo("-1", R.drawable.banner_03));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager is built from the current list first so something shows while the ad request
        // is pending; a non-empty reply rebuilds it.
        setupViewPager();
        requestAds();
    }

    /**
     * 设置当前页为指定页
     *
     * @param position
     */
    private void setCurrentPage(int position) {
        // Always marks the first dot, whatever position is requested.
        updateIndicators(0);
        viewPager.setCurrentItem(position);
    }

    /**
     * Does nothing for an out-of-range index or fewer than two items, since no dots exist then;
     * otherwise only the given dot is enabled.
     */
    private synchronized void updateIndicators(int index) {
        int size = flashes.size();
        if (index < 0 || index > (size - 1) || size < 2)
            return;
        for (int i = 0; i < size; i++) {
            indicators[i].setEnabled(false);
        }
        indicators[index].setEnabled(true);
    }

    private void createIndicators(int size) {
        // Old dots are removed first, so a list that shrinks below two items is left with none.
        pointsLayout.removeAllViews();
        if (size < 2)
            return;

        indicators = new ImageView[size];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dpToPx(activity, 5.0F);

        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(activity);
            // All dots share one params object with the same 5 dp margin on each side.
            params.setMargins(margin, margin, margin, margin);
            indicators[i].setLayoutParams(params);
            indicators[i].setBackgroundResource(indicatorIcon);
            indicators[i].setEnabled(true);
            pointsLayout.addView(indicators[i]);
        }

        setCurrentPage(0);
    }

    /**
     * A null argument only replaces the local variable and changes nothing. Otherwise the new
     * items are copied into the existing list in place, so this.flashes must already be set and
     * mutable, and the pager must already be built.
     */
    public void refreshFlashes(List<FlashInfo> flashes) {
        if (flashes == null)
            flashes = new ArrayList<FlashInfo>();
        else {
            if (isSameFlashes(this.flashes, flashes)) {
                LogUtil.log("相同不更新");
                return;
            }
            this.flashes.clear();
            this.flashes.addAll(flashes);
            createIndicators(flashes.size());
            pagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Compares item by item in order with equals; lists of different sizes, or a null on either
     * side, count as different.
     */
    private boolean isSameFlashes(List<FlashInfo> ads1, List<FlashInfo> ads2) {
        boolean same = false;
        if (ads1 != null && ads2 != null && ads1.size() == ads2.size()) {
            for (int i = 0; i < ads1.size(); i++) {
                FlashInfo ad1 = ads1.get(i);
                FlashInfo ad2 = ads2.get(i);
                if (!ad1.equals(ad2)) {
                    return same;
                }
            }
            same = true;
        }
        return same;
    }

    /**
     * Takes effect at the next setupViewPager, which reads the ratio when sizing the pager.
     */
    public void setHeightRatio(int ratio) {
        this.heightRatio = ratio;
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();

    }

    @Override
    public void onPause() {
        // Clearing the flag stops advances while the runnable keeps reposting itself.
        resumed = false;
        super.onPause();
    }
}
