/*
 * Visitor-pass screen with a title and a return button. onCreate inflates the layout, binds the
 * views and sets the title text. The return button and the back key both land in onclick, which
 * sets the result and finishes the screen.
 */
package com.gardetix.shequ.taizhou.ui.wuye;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.app.Config;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;

/**
 * Visitor-pass screen whose only action is leaving. It returns result RESULT_ERROR to its caller.
 */
public class FangkeActivity extends BaseActivity {
    @InjectView(R.id.title_return_btn)
    Button returnBtn;
    @InjectView(R.id.title_txt)
    TextView titleTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangke);
        // Binding must come before initUi, which dereferences returnBtn and titleTxt.
        ButterKnife.inject(this);

        initUi();
    }

    @OnClick(R.id.title_return_btn)
    public void onclick(View v) {
        // Only the return button is bound to this method, so the switch has a single case.
        switch(v.getId()) {
            case R.id.title_return_btn:
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("访客通行");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back goes through the return button, so the caller gets RESULT_ERROR either way.
        if(keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            returnBtn.performClick();
            b = true;
        }else if(keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA){
            b = true;
        }
        return b ? b : super.onKeyDown(keyCode,event);
    }

}
