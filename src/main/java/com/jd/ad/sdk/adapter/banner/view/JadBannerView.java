package com.jd.ad.sdk.adapter.banner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

import app.banner.pager.BannerItemClickListener;

/**
 * A carousel: a ViewPager over a list of items, each inflated from one item layout and filled by
 * the item adapter, with a row of points under it that marks the page shown. With more than one
 * item it turns to the next page every AutoPlayTime ms while on screen (isAutoPlay).
 */
public class JadBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /** Fills an item's view with its data. */
    public interface ItemAdapter {
        void loadBanner(JadBannerView banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(JadBannerView banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout pointContainer;
    private final List<Object> dataList = new ArrayList<>();
    private int itemLayoutId;
    private ItemAdapter itemAdapter;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final boolean autoPlay;
    private final int autoPlayTime;
    private final boolean showIndicatorOnlyOne;
    private final int pointNormal;
    private final int pointSelect;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (dataList.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % dataList.size());
                postDelayed(this, autoPlayTime);
            }
        }
    };

    public JadBannerView(Context context) {
        this(context, null);
    }

    public JadBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JadBannerView);
        autoPlay = array.getBoolean(R.styleable.JadBannerView_isAutoPlay, true);
        autoPlayTime = array.getInt(R.styleable.JadBannerView_AutoPlayTime, 5000);
        showIndicatorOnlyOne = array.getBoolean(R.styleable.JadBannerView_isShowIndicatorOnlyOne, false);
        pointNormal = array.getResourceId(R.styleable.JadBannerView_pointNormal, R.drawable.shape_point_normal);
        pointSelect = array.getResourceId(R.styleable.JadBannerView_pointSelect, R.drawable.shape_point_select);
        array.recycle();

        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointContainer = new LinearLayout(context);
        pointContainer.setId(R.id.jad_banner_pointId);
        pointContainer.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointContainer, pointParams);
    }

    /** Shows the items, each inflated from the layout. */
    public void setData(int layoutResId, List<?> models) {
        itemLayoutId = layoutResId;
        dataList.clear();
        if (models != null) {
            dataList.addAll(models);
        }
        pointContainer.removeAllViews();
        if (dataList.size() > 1 || showIndicatorOnlyOne) {
            for (int i = 0; i < dataList.size(); i++) {
                ImageView point = new ImageView(getContext());
                point.setPadding(4, 4, 4, 4);
                pointContainer.addView(point);
            }
        }
        viewPager.setAdapter(new BannerAdapter(this));
        selectPoint(0);
        restartAutoPlay();
    }

    public void setItemAdapter(ItemAdapter adapter) {
        itemAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void selectPoint(int position) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            ((ImageView) pointContainer.getChildAt(i)).setImageResource(i == position ? pointSelect : pointNormal);
        }
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlay && dataList.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlayTask, autoPlayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(getRealPosition(this, position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectPoint(getRealPosition(this, position));
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(getRealPosition(this, position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public static int getRealPosition(JadBannerView banner, int position) {
        return banner.dataList.isEmpty() ? 0 : position % banner.dataList.size();
    }

    public static OnItemClickListener getOnItemClickListener(JadBannerView banner) {
        return banner.onItemClickListener;
    }

    public static List<Object> getDataList(JadBannerView banner) {
        return banner.dataList;
    }

    public static ViewPager getViewPager(JadBannerView banner) {
        return banner.viewPager;
    }

    /** The pages: each one is the item layout, filled by the item adapter before it is added. */
    public static class BannerAdapter extends PagerAdapter {
        public final JadBannerView owner;

        public BannerAdapter(JadBannerView owner) {
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return owner.dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = getRealPosition(owner, position);
            View itemView = LayoutInflater.from(owner.getContext()).inflate(owner.itemLayoutId, container, false);
            if (owner.onItemClickListener != null) {
                itemView.setOnClickListener(new BannerItemClickListener(this, position));
            }
            if (owner.itemAdapter != null) {
                owner.itemAdapter.loadBanner(owner, owner.dataList.get(realPosition), itemView, realPosition);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
