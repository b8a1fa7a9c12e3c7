/*
 * Builds and shows a right-hand popup where the user adjusts danmu opacity, text size, text color
 * and on-screen position, then persists the choices when it closes. The four current values are
 * read from the ChromeApplication singleton when the object is created and shown in the inflated
 * layout. The seek bar, color grid and position row listeners change them in memory, and only the
 * dismiss listener writes them to SharePreUtil storage and back to the singleton. The constructor
 * does all setup, so show can be called repeatedly on one instance; each call dims the host
 * activity window until dismissal restores it.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.browser.ChromeApplication;

import zaldarel.chrome.adapter.DanmuColorAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.DanmuColorEntity;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.SharePreUtil;

public class PopupDanmuSetting {

    /**
     * Created at the end of popupUpWindowsInit, so it is non-null once construction finishes,
     * which show depends on.
     */
    private PopupWindow popupWindow;
    private final LayoutInflater layoutInflater;
    /**
     * Held as an Activity because setBackgroundAlpha needs its window; the constructor's cast
     * throws ClassCastException for any other kind of Context.
     */
    private Activity context;

    /**
     * View references filled in by popupUpWindowsInit from the inflated layout; the listeners and
     * initdanmuposition write to them, so they must be assigned before either runs.
     */
    SeekBar seekBar_aphla;
    TextView tv_alpha;
    SeekBar seekbar_textsize;
    TextView tv_textsize;
    RecyclerView recyc_textcolor;
    /**
     * Each position option is a clickable row with an icon and a label. When the position code is
     * 0 to 3, one row has its _on icon and a blue label and the other three are off and white.
     */
    LinearLayout ll_position_top;
    ImageView iv_position_top;
    TextView tv_position_top;
    LinearLayout ll_position_middle;
    ImageView iv_position_middle;
    TextView tv_position_middle;
    LinearLayout ll_position_bottom;
    ImageView iv_position_bottom;
    TextView tv_position_bottom;
    LinearLayout ll_position_random;
    ImageView iv_position_random;
    TextView tv_position_random;

    GridLayoutManager gridLayoutManager;

    //透明度
    int alphanum = ChromeApplication.getInstance().getDanmu_alphanum();
    //字体大小，1是大，2是中，3是小
    int textsizenum = ChromeApplication.getInstance().getDanmu_textsizenum();
    //颜色
    String textcolornum = ChromeApplication.getInstance().getDanmu_textcolornum();
    //弹幕位置
    int danmuposition = ChromeApplication.getInstance().getDanmu_position();

    /**
     * Holds the 20-entry color list; the click listener flips the chosen flags on the entities in
     * that list directly instead of rebuilding it.
     */
    DanmuColorAdapter danmuColorAdapter;


    /**
     * Field initializers copy the four danmu settings from ChromeApplication before this body
     * runs, so popupUpWindowsInit already sees the stored values when it fills in the views. The
     * values are captured once per instance, so a later change in the singleton does not show up
     * unless a new instance is built.
     */
    public PopupDanmuSetting(Context context) {
        this.context = (Activity) context;
        layoutInflater = LayoutInflater.from(context);
        popupUpWindowsInit();
    }

    /**
     * Replaces the AnimBottom style set during init with RightFunctionPopAnim, places the popup at
     * the right of the anchor's window, then dims the activity to half opacity; the dismiss
     * listener restores full opacity.
     */
    public void show(View anchor) {
        popupWindow.setAnimationStyle(R.style.RightFunctionPopAnim);
        popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    private void popupUpWindowsInit() {
        // Inflated with a null parent, so the size is decided by the width and height passed to
        // the PopupWindow constructor below.
        View view = layoutInflater.inflate(R.layout.popup_danmusetting, null);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);// 布局延伸到全屏


        //初始化各ID图
        seekBar_aphla = view.findViewById(R.id.seekBar_aphla);
        tv_alpha = view.findViewById(R.id.tv_alpha);
        seekbar_textsize = view.findViewById(R.id.seekbar_textsize);
        tv_textsize = view.findViewById(R.id.tv_textsize);
        recyc_textcolor = view.findViewById(R.id.recyc_textcolor);
        ll_position_top = view.findViewById(R.id.ll_position_top);
        iv_position_top = view.findViewById(R.id.iv_position_top);
        tv_position_top = view.findViewById(R.id.tv_position_top);
        ll_position_middle = view.findViewById(R.id.ll_position_middle);
        iv_position_middle = view.findViewById(R.id.iv_position_middle);
        tv_position_middle = view.findViewById(R.id.tv_position_middle);
        ll_position_bottom = view.findViewById(R.id.ll_position_bottom);
        iv_position_bottom = view.findViewById(R.id.iv_position_bottom);
        tv_position_bottom = view.findViewById(R.id.tv_position_bottom);
        ll_position_random = view.findViewById(R.id.ll_position_random);
        iv_position_random = view.findViewById(R.id.iv_position_random);
        tv_position_random = view.findViewById(R.id.tv_position_random);


        //初始化各值
        seekBar_aphla.setProgress(alphanum);
        tv_alpha.setText(alphanum + "%");

        // Size codes map inversely onto the bar: 3 (small) is progress 0, 2 is 50, and 1 (large)
        // is 100. A code outside 1 to 3 leaves the bar at the layout's progress and the label
        // untouched. The listener is attached later, so these calls do not reach it.
        if (textsizenum == 3) {
            seekbar_textsize.setProgress(0);
            tv_textsize.setText("小");
        } else if (textsizenum == 2) {
            seekbar_textsize.setProgress(50);
            tv_textsize.setText("中");
        } else if (textsizenum == 1) {
            seekbar_textsize.setProgress(100);
            tv_textsize.setText("大");
        }
        // Chosen flags are set from textcolornum before the adapter receives the list, so the
        // stored color is highlighted on first display.
        List<DanmuColorEntity> datas = new ArrayList<>();
        initdanmucolorlist(datas);

        // Must run after the findViewById calls, because it writes to the position icons and
        // labels.
        initdanmuposition();

        danmuColorAdapter = new DanmuColorAdapter(context);
        // Eight columns lay the 20 colors out in three rows of 8, 8 and 4.
        gridLayoutManager = new GridLayoutManager(context, 8);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyc_textcolor.setLayoutManager(gridLayoutManager);
        recyc_textcolor.setAdapter(danmuColorAdapter);
        danmuColorAdapter.setDatas(datas);

        seekBar_aphla.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the in-memory value changes here; nothing is saved until the popup is
                // dismissed. Because the listener is attached after the initial setProgress, that
                // call does not reach this method.
                alphanum = progress;
                tv_alpha.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekbar_textsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Snaps the bar to three stops with cutoffs at 34 and 67. For example, dragging to
                // 40 gives code 2, progress 50 and the label 中. Calling setProgress inside this
                // callback re-enters it with the snapped value, which falls in the same branch.
                // The second setProgress leaves the progress unchanged and fires no callback, so
                // the recursion ends after one extra call.
                if (progress < 34) {
                    textsizenum = 3;
                    seekbar_textsize.setProgress(0);
                    tv_textsize.setText("小");
                } else if (progress >= 34 && progress < 67) {
                    textsizenum = 2;
                    seekbar_textsize.setProgress(50);
                    tv_textsize.setText("中");
                } else {
                    textsizenum = 1;
                    seekbar_textsize.setProgress(100);
                    tv_textsize.setText("大");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //弹幕颜色点击监听
        danmuColorAdapter.setOnClickListener(new DanmuColorAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                //取消之前选中的颜色
                for (int i = 0; i < danmuColorAdapter.getDatas().size(); i++) {
                    if (((DanmuColorEntity) danmuColorAdapter.getDatas().get(i)).isChoosen()) {
                        ((DanmuColorEntity) danmuColorAdapter.getDatas().get(i)).setChoosen(false);
                    }
                }
                ((DanmuColorEntity) danmuColorAdapter.getDatas().get(position)).setChoosen(true);
                textcolornum = ((DanmuColorEntity) danmuColorAdapter.getDatas().get(position)).getColornum();
                // A full refresh redraws both the cleared cell and the newly chosen one.
                danmuColorAdapter.notifyDataSetChanged();

            }
        });

        //弹幕顶部
        ll_position_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position codes across this class are 1 top, 2 middle, 3 bottom and 0 random.
                // Each row handler sets its own code and repaints all four rows exactly as the
                // matching branch of initdanmuposition does, so a change to one needs the same
                // change in the other.
                danmuposition = 1;
                iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_on);
                tv_position_top.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
                tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
                tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
                tv_position_random.setTextColor(context.getResources().getColor(R.color.white));

            }
        });
        //弹幕屏幕中部
        ll_position_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2: same four-row repaint, with only the middle row on.
                danmuposition = 2;
                iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
                tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_on);
                tv_position_middle.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
                tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
                tv_position_random.setTextColor(context.getResources().getColor(R.color.white));

            }
        });
        //弹幕底部
        ll_position_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 3: only the bottom row is highlighted.
                danmuposition = 3;
                iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
                tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
                tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_on);
                tv_position_bottom.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
                iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
                tv_position_random.setTextColor(context.getResources().getColor(R.color.white));

            }
        });
        //弹幕随机
        ll_position_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Random uses code 0, not 4, matching the last branch of initdanmuposition.
                danmuposition = 0;
                iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
                tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
                tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
                tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
                iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_on);
                tv_position_random.setTextColor(context.getResources().getColor(R.color.mystyle_blue));

            }
        });


        // Width is PUtil.dip2px(context, 315.0f) and height matches the parent, giving a
        // full-height side panel that show places at the right.
        popupWindow = new PopupWindow(view, PUtil.dip2px(context, 315.0f), LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the panel, or the back key, dismiss it, and dismissal is what triggers the save below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Replaced by RightFunctionPopAnim each time show runs.
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        //popuwindow dismiss监听，恢复activity为不透明并保存设置
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming from show, however the popup was closed.
                setBackgroundAlpha(1f);
                //保存值
                SharePreUtil.saveData(context, AppConstant.DANMU_ALPHANUM, alphanum);
                SharePreUtil.saveData(context, AppConstant.DANMU_TEXTSIZENUM, textsizenum);
                SharePreUtil.saveData(context, AppConstant.DANMU_TEXTCOLORNUM, textcolornum);
                SharePreUtil.saveData(context, AppConstant.DANMU_POSITION, danmuposition);

                // Also pushed to the ChromeApplication singleton, the same object whose getters
                // supply this class's initial field values.
                ChromeApplication.getInstance().setDanmu_alphanum(alphanum);
                ChromeApplication.getInstance().setDanmu_textsizenum(textsizenum);
                ChromeApplication.getInstance().setDanmu_textcolornum(textcolornum);
                ChromeApplication.getInstance().setDanmu_position(danmuposition);


            }
        });
    }

    /**
     * 设置背景的透明度
     */
    private void setBackgroundAlpha(float params) {
        // Changes the alpha of the host activity's whole window, beneath the popup: 0.5 dims it
        // while the popup is shown and 1 restores it.
        WindowManager.LayoutParams layout = context.getWindow().getAttributes();
        layout.alpha = params;
        context.getWindow().setAttributes(layout);
    }


    /**
     * Appends 20 fixed hex colors and marks the one equal to textcolornum as chosen. No entry is
     * chosen if the stored string matches none of them, and a null textcolornum throws
     * NullPointerException at the first equals. The comparison is case-sensitive, so a lowercase
     * stored value also matches nothing.
     */
    private void initdanmucolorlist(List<DanmuColorEntity> datas) {
        DanmuColorEntity entity = new DanmuColorEntity();
        if (textcolornum.equals("000000")) {
            entity.setChoosen(true);
        }
        entity.setColornum("000000");
        DanmuColorEntity entity2 = new DanmuColorEntity();
        if (textcolornum.equals("FFFFFF")) {
            entity2.setChoosen(true);
        }
        entity2.setColornum("FFFFFF");
        DanmuColorEntity entity3 = new DanmuColorEntity();
        if (textcolornum.equals("FF0000")) {
            entity3.setChoosen(true);
        }
        entity3.setColornum("FF0000");
        DanmuColorEntity entity4 = new DanmuColorEntity();
        if (textcolornum.equals("FF9900")) {
            entity4.setChoosen(true);
        }
        entity4.setColornum("FF9900");
        DanmuColorEntity entity5 = new DanmuColorEntity();
        if (textcolornum.equals("FFF100")) {
            entity5.setChoosen(true);
        }
        entity5.setColornum("FFF100");
        DanmuColorEntity entity6 = new DanmuColorEntity();
        if (textcolornum.equals("00FF12")) {
            entity6.setChoosen(true);
        }
        entity6.setColornum("00FF12");
        DanmuColorEntity entity7 = new DanmuColorEntity();
        if (textcolornum.equals("00FCFF")) {
            entity7.setChoosen(true);
        }
        entity7.setColornum("00FCFF");
        DanmuColorEntity entity8 = new DanmuColorEntity();
        if (textcolornum.equals("008CEE")) {
            entity8.setChoosen(true);
        }
        entity8.setColornum("008CEE");
        DanmuColorEntity entity9 = new DanmuColorEntity();
        if (textcolornum.equals("8600FF")) {
            entity9.setChoosen(true);
        }
        entity9.setColornum("8600FF");
        DanmuColorEntity entity10 = new DanmuColorEntity();
        if (textcolornum.equals("FF6600")) {
            entity10.setChoosen(true);
        }
        entity10.setColornum("FF6600");
        DanmuColorEntity entity11 = new DanmuColorEntity();
        if (textcolornum.equals("FF0096")) {
            entity11.setChoosen(true);
        }
        entity11.setColornum("FF0096");
        DanmuColorEntity entity12 = new DanmuColorEntity();
        if (textcolornum.equals("920683")) {
            entity12.setChoosen(true);
        }
        entity12.setColornum("920683");
        DanmuColorEntity entity13 = new DanmuColorEntity();
        if (textcolornum.equals("601886")) {
            entity13.setChoosen(true);
        }
        entity13.setColornum("601886");
        DanmuColorEntity entity14 = new DanmuColorEntity();
        if (textcolornum.equals("1D24A4")) {
            entity14.setChoosen(true);
        }
        entity14.setColornum("1D24A4");
        DanmuColorEntity entity15 = new DanmuColorEntity();
        if (textcolornum.equals("804E21")) {
            entity15.setChoosen(true);
        }
        entity15.setColornum("804E21");
        DanmuColorEntity entity16 = new DanmuColorEntity();
        if (textcolornum.equals("9D6A3C")) {
            entity16.setChoosen(true);
        }
        entity16.setColornum("9D6A3C");
        DanmuColorEntity entity17 = new DanmuColorEntity();
        if (textcolornum.equals("DE8A3E")) {
            entity17.setChoosen(true);
        }
        entity17.setColornum("DE8A3E");
        DanmuColorEntity entity18 = new DanmuColorEntity();
        if (textcolornum.equals("90C41E")) {
            entity18.setChoosen(true);
        }
        entity18.setColornum("90C41E");
        DanmuColorEntity entity19 = new DanmuColorEntity();
        if (textcolornum.equals("21AC38")) {
            entity19.setChoosen(true);
        }
        entity19.setColornum("21AC38");
        DanmuColorEntity entity20 = new DanmuColorEntity();
        if (textcolornum.equals("009139")) {
            entity20.setChoosen(true);
        }
        entity20.setColornum("009139");

        // Insertion order is the grid order, left to right then top to bottom, and is the order
        // the color click listener indexes by.
        datas.add(entity);
        datas.add(entity2);
        datas.add(entity3);
        datas.add(entity4);
        datas.add(entity5);
        datas.add(entity6);
        datas.add(entity7);
        datas.add(entity8);
        datas.add(entity9);
        datas.add(entity10);
        datas.add(entity11);
        datas.add(entity12);
        datas.add(entity13);
        datas.add(entity14);
        datas.add(entity15);
        datas.add(entity16);
        datas.add(entity17);
        datas.add(entity18);
        datas.add(entity19);
        datas.add(entity20);
    }

    /**
     * Paints the rows from the stored code at startup. A code outside 0 to 3 matches no branch and
     * leaves every row as the layout defines it.
     */
    private void initdanmuposition() {
        if (danmuposition == 1) {
            iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_on);
            tv_position_top.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
            iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
            tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
            tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
            tv_position_random.setTextColor(context.getResources().getColor(R.color.white));

        } else if (danmuposition == 2) {
            iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
            tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_on);
            tv_position_middle.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
            iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
            tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
            tv_position_random.setTextColor(context.getResources().getColor(R.color.white));

        } else if (danmuposition == 3) {
            iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
            tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
            tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_on);
            tv_position_bottom.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
            iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_off);
            tv_position_random.setTextColor(context.getResources().getColor(R.color.white));

        } else if (danmuposition == 0) {
            iv_position_top.setImageResource(R.drawable.ic_danmu_position_top_off);
            tv_position_top.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_middle.setImageResource(R.drawable.ic_danmu_position_middle_off);
            tv_position_middle.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_bottom.setImageResource(R.drawable.ic_danmu_position_bottom_off);
            tv_position_bottom.setTextColor(context.getResources().getColor(R.color.white));
            iv_position_random.setImageResource(R.drawable.ic_danmu_position_random_on);
            tv_position_random.setTextColor(context.getResources().getColor(R.color.mystyle_blue));

        }


    }

    //页面关闭时获取值
    public int getAlphanum() {
        // The getters return the values edited in this session. These may not be saved yet while
        // the popup is open; after dismissal they equal what was written to storage.
        return alphanum;

    }

    public int getTextsizenum() {
        return textsizenum;
    }

    /**
     * Six uppercase hex digits with no leading #, in the same form as the strings in the color
     * entities.
     */
    public String getTextcolornum() {
        return textcolornum;
    }

    /**
     * 0 random, 1 top, 2 middle, 3 bottom, as set by the row handlers.
     */
    public int getDanmuposition() {
        return danmuposition;
    }

}
