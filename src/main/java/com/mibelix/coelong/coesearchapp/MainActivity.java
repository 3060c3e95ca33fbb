/*
 * Home screen: wires search, voice, scan, the three menu buttons with their labels and the three
 * navigation labels to listener classes, and checks for an app update only when launched with the
 * "welcome" extra set to 1. A menu click plays a tilt animation and hands the real work to a
 * TimerTask that fires 350 ms later on a daemon timer thread. Global layout listeners measure
 * views after layout, and layoutMenuItem places each menu button and label on an arc from
 * orbitSize and centerX. Voice, scan and code 999 results return through onActivityResult, and
 * exiting takes two back presses within two seconds.
 */
package com.mibelix.coelong.coesearchapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibelix.coesearch.activity.RankCoolActivity;
import com.mibelix.coesearch.common.GestureHelper;
import com.mibelix.coesearch.common.UpdateManager;
import com.mibelix.coesearch.myview.ToastUtil;

import java.util.Timer;

public class MainActivity extends Activity implements View.OnClickListener {
    ImageView logoView = null;
    int welcomeShown = 0;
    /**
     * Diameter of the circle the menu buttons sit on. layoutMenuItem uses half of it as the
     * radius, so it must be filled before that runs; at 0 every button collapses onto centerX.
     */
    int orbitSize = 0;
    /**
     * Horizontal pixel position that layoutMenuItem treats as the circle's rightmost point, where
     * menu item 2 is centred.
     */
    int centerX = 0;
    Button menu1Btn = null;
    int menu1Margin = 0;
    Button menu2Btn = null;
    int menu2Margin = 0;
    Button menu3Btn = null;
    int menu3Margin = 0;
    TextView menu1Lbl = null;
    TextView menu2Lbl = null;
    TextView menu3Lbl = null;
    EditText searchEdit = null;
    private TextView leftNavLabel = null;
    private TextView centerNavLabel = null;
    private TextView rightNavLabel = null;
    private LinearLayout rootLayout = null;
    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press always shows the hint.
     */
    private long lastKeyTime = 0;
    private ImageView cleverSearchBtn;
    private GestureDetector gestureDetector;

    // 检查版本更新工具
    private UpdateManager versionChecker;

    /**
     * Holds the most recently created MainActivity; it is set in onCreate.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

        // The update check runs only when the launching intent carries "welcome" equal to 1. With
        // no extras, or any other value, it is skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getInt("welcome", 0) == 1) {
            versionChecker = new UpdateManager(this);
            versionChecker.checkUpdate("http://203.0.113.9:81/config/version", 0);
        }

        logoView = (ImageView) findViewById(R.id.ico_logo);
        menu1Btn = (Button) findViewById(R.id.btn_menu1);
        menu2Btn = (Button) findViewById(R.id.btn_menu2);
        menu3Btn = (Button) findViewById(R.id.btn_menu3);
        menu1Lbl = (TextView) findViewById(R.id.txt_menu1);
        menu2Lbl = (TextView) findViewById(R.id.txt_menu2);
        menu3Lbl = (TextView) findViewById(R.id.txt_menu3);
        searchEdit = (EditText) findViewById(R.id.edt_search);

        menu1Btn.setOnClickListener(this);
        menu2Btn.setOnClickListener(this);
        menu3Btn.setOnClickListener(this);
        menu1Lbl.setOnClickListener(this);
        menu2Lbl.setOnClickListener(this);
        menu3Lbl.setOnClickListener(this);

        cleverSearchBtn = (ImageView) findViewById(R.id.btn_voice);
        rootLayout = (LinearLayout) findViewById(R.id.layout_main);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);

        ((ImageView) findViewById(R.id.btn_search)).setOnClickListener(new MainSearchClickListener(this));

        cleverSearchBtn.setOnClickListener(new MainVoiceClickListener(this));

        ((TextView) findViewById(R.id.btn_scan)).setOnClickListener(
                new MainScanClickListener(this));
        
        // 布局完成后获取各控件的尺寸及位置
        logoView.getViewTreeObserver().addOnGlobalLayoutListener(
                new MainLogoLayoutListener(this));

        // These three listeners are registered through menu1Btn's tree observer, which reports
        // layout passes for the whole view tree, so each of them runs after a layout pass.
        menu1Btn.getViewTreeObserver().addOnGlobalLayoutListener(
                new MainFirstMenuLayoutListener(this));

        menu1Btn.getViewTreeObserver().addOnGlobalLayoutListener(
                new MainSecondMenuLayoutListener(this));

        menu1Btn.getViewTreeObserver().addOnGlobalLayoutListener(
                new MainThirdMenuLayoutListener(this));

        leftNavLabel = (TextView) findViewById(R.id.btn_street);
        centerNavLabel = (TextView) findViewById(R.id.btn_rank);
        rightNavLabel = (TextView) findViewById(R.id.tv_right_nav);

        leftNavLabel.setOnClickListener(new MainLeftLinkClickListener(this));
        centerNavLabel.setOnClickListener(new MainRankClickListener(this));
        rightNavLabel.setOnClickListener(new MainUserClickListener(this));

        // GestureHelper builds the detector that onTouchEvent feeds, and the detector reports
        // through MainResultListener.
        gestureDetector = new GestureHelper(this, new MainResultListener(this))
                .createDetector();
    }

    // 直接搜索与语音搜索回调结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 2 is voice search, 1 is a scan and 999 closes this screen. Any other code
        // is ignored.
        switch (requestCode) {
            // 语音搜索回调
            case 2:
                if (data != null) {

                    searchEdit.setText(data.getStringExtra("search") + "");

                    // The returned text passes through the search field and is trimmed, so a blank
                    // or whitespace-only result starts no search.
                    final String keyword = searchEdit.getText()
                            .toString().trim();

                    if (keyword.length() > 0) {

                        // Clears the field before opening SmartSearchActivity, so returning to
                        // this screen shows an empty box.
                        searchEdit.setText("");

                        Intent intent = new Intent();
                        intent.setClass(this,
                                SmartSearchActivity.class);

                        Bundle mBundle = new Bundle();
                        mBundle.putString("search", keyword);
                        intent.putExtras(mBundle);

                        startActivity(intent);

                    }

                }

                break;

            case 999:
                // Code 999 finishes this activity whatever its result code.
                finish();
                break;

            // 直接搜索扫描结果回调
            case 1:
                // Only a successful scan shows its "result" string as a toast; a cancelled scan
                // shows nothing.
                if (resultCode == RESULT_OK) {
                    Bundle result = data.getExtras();
                    // 扫描结果回调
                    ToastUtil.show(this, result.getString("result"), 0);
                }
                break;

        }

    }

    @Override
    public void onClick(View arg0) {
        Animation tiltAnim = null;
        // Each button shares a branch with its text label, so tapping either one triggers the same
        // action. The task is scheduled 350 ms later so that the tilt animation is seen first, and
        // it runs on the timer's thread. Each click creates a new daemon Timer, which does not
        // keep the process alive.
        switch (arg0.getId()) {
            case R.id.btn_menu1:
            case R.id.txt_menu1:
                tiltAnim = AnimationUtils.loadAnimation(getBaseContext(),
                        R.anim.tilt_smart_menu);
                menu1Btn.startAnimation(tiltAnim);
                SearchCheapTask webTask = new SearchCheapTask(this);
                Timer webTimer = new Timer(true); // 建立、执行
                webTimer.schedule(webTask, 350);
                break;
            case R.id.btn_menu2:
            case R.id.txt_menu2:
                tiltAnim = AnimationUtils.loadAnimation(getBaseContext(),
                        R.anim.tilt_smart_menu);
                menu2Btn.startAnimation(tiltAnim);
                BrandAttentionTask brandTask = new BrandAttentionTask(this);
                Timer brandTimer = new Timer(true); // 建立、执行
                brandTimer.schedule(brandTask, 350);
                break;
            case R.id.btn_menu3:
            case R.id.txt_menu3:

                tiltAnim = AnimationUtils.loadAnimation(getBaseContext(),
                        R.anim.tilt_smart_menu);
                menu3Btn.startAnimation(tiltAnim);

                RankTask rankTask = new RankTask(this);
                Timer rankTimer = new Timer(true); // 建立、执行
                rankTimer.schedule(rankTask, 350);
                break;
        }

    }

    /**
     * 设置监听退出程序的方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is handled here and never reaches super.onKeyDown. Every other key falls through to
        // the default handling, whose result is returned.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first down event counts; repeats from a held key are ignored.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {

                    // Example: a press at t=0 shows the hint and stores 0. A second press at 1500
                    // ms exits. A press at 2500 ms instead shows the hint again and restarts the
                    // two-second window.
                    if (System.currentTimeMillis() - lastKeyTime > 2000) {

                        // 提示再按一次退出
                        ToastUtil.show(this.getApplicationContext(), "再按一次退出程序", 0);
                        // 捕获当前时间，用于判断下一次点击的间隔
                        lastKeyTime = System.currentTimeMillis();
                    }
                    // 关闭所有街拍界面
                    else {
                        // Finishes the street and rank screens if their static instances are set,
                        // then finishes this activity, and System.exit(0) ends the process.
                        if (StreetActivity.currentInstance != null) {
                            StreetActivity.currentInstance.finish();
                        }

                        if (RankCoolActivity.activeActivity != null) {
                            RankCoolActivity.activeActivity.finish();
                        }
                        // 退出程序
                        finish();
                        System.exit(0);
                    }
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity goes to the gesture detector, and the detector's return
        // value says whether the event was handled.
        return gestureDetector.onTouchEvent(event);
    }

    // 按序号把菜单按钮及其文字排布在圆周上
    static void layoutMenuItem(MainActivity activity, Button button, TextView label, int position) {
        // The circle's top sits (frameHeight - orbitSize) / 2 down the visible frame, so its
        // centre is at frameHeight / 2. Its centre x is centerX - radius, so position 2 lands on
        // the rightmost point. Positions 1 and 3 sit 45 degrees above and below it, shifted by
        // radius / sqrt 2 on each axis.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int buttonWidth = button.getWidth();
        int buttonHeight = button.getHeight();
        int frameHeight = frame.height();
        double radius = activity.orbitSize / 2.0;
        double offset = radius / Math.sqrt(2.0);
        int top;
        int left;
        // Example with orbitSize 400, centerX 300, frameHeight 1000 and an 80x80 button: radius is
        // 200 and offset about 141.42. Position 1 gets left 201 and top 318, position 2 gets left
        // 260 and top 460, and position 3 gets left 201 and top 601. Any position other than 1 or
        // 2 takes the lower slot.
        if (position == 1) {
            left = (int) (activity.centerX - radius + offset - buttonWidth / 2);
            top = (int) ((frameHeight - activity.orbitSize) / 2 + (radius - offset) - buttonHeight / 2);
        } else if (position == 2) {
            left = activity.centerX - buttonWidth / 2;
            top = (int) ((frameHeight - activity.orbitSize) / 2 + radius - buttonHeight / 2);
        } else {
            left = (int) (activity.centerX - radius + offset - buttonWidth / 2);
            top = (int) ((frameHeight - activity.orbitSize) / 2 + (radius + offset) - buttonHeight / 2);
        }
        // The button and label must both sit in RelativeLayouts, or these casts throw
        // ClassCastException.
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        buttonParams.leftMargin = left;
        buttonParams.topMargin = top;
        button.setLayoutParams(buttonParams);
        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) label.getLayoutParams();
        // The label starts 10 px to the right of the button and is centred on it vertically. With
        // top 318, an 80 px button and a 40 px label, its top margin is 338.
        labelParams.leftMargin = left + buttonWidth + 10;
        labelParams.topMargin = buttonHeight / 2 + top - label.getHeight() / 2;
        label.setLayoutParams(labelParams);
    }

    static void markWelcomeShown(MainActivity activity, int value) {
        activity.welcomeShown = 1;
    }
}
