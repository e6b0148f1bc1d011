/*
 * Hosts three tabs, each running its own activity, and switches them through a bottom radio group
 * that also swaps each button's background to show which is selected. On creation it records in
 * the zkb preferences whether one specific package is installed, stored under isExist for later
 * reads. It also sizes the three buttons to a third of the screen width. It asks for confirmation
 * before the back key ends the whole process.
 */
package com.galvelor.zkb;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.R;

import java.util.List;

public class MainActivity extends TabActivity {
	
	TabHost tabHost;
	int width;
	private static final String INFO = "info";
	RadioGroup radioGroup;
	private RadioButton tejia;
	private RadioButton zkb;
	private RadioButton jkj;
	TabHost.TabSpec tabSpec;
	ImageView img;
	int startLeft;
	private int phoneWith;
	RelativeLayout bottom_layout;
    private SharedPreferences share;
    private String FILENAME="zkb";
	
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_main);
		share = getSharedPreferences(FILENAME, MODE_PRIVATE);
		List<PackageInfo> infoList = getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
		// Reset to false first and committed synchronously, so the flag stays false when the
		// package is absent instead of keeping an earlier true.
		share.edit().putBoolean("isExist", false).commit();
		for (PackageInfo info : infoList) {
			// The flag is set to true only while the package is installed; it is cleared above.
			if ("com.taobao.taobao".equals(info.packageName)) {
				Editor editor = share.edit();
				editor.putBoolean("isExist", true);
				editor.commit();
			}
		}
		// Uses the deprecated Display.getWidth, which is why onCreate suppresses deprecation
		// warnings.
		phoneWith=getWindowManager().getDefaultDisplay().getWidth();
		bottom_layout = (RelativeLayout) findViewById(R.id.layoutbottom);
		tejia = (RadioButton) bottom_layout.findViewById(R.id.radio_tejia);
		zkb = (RadioButton) bottom_layout.findViewById(R.id.radio_zkb);
		jkj = (RadioButton) bottom_layout.findViewById(R.id.radio_jkj);
		// One LayoutParams object is shared by all three buttons; integer division drops any
		// remainder, e.g. a 1081-pixel screen gives each button 360 pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				phoneWith/3, LinearLayout.LayoutParams.WRAP_CONTENT);
		tejia.setLayoutParams(layoutParams);// 将按钮的宽度设为屏幕宽度的三分之一
		zkb.setLayoutParams(layoutParams);
		jkj.setLayoutParams(layoutParams);
		// Width comes from a separate info preferences file, defaults to 0 when never stored, and
		// is cut to one slot; e.g. 720 gives 240, which sets the startLeft offsets below.
		width = getApplicationContext().getSharedPreferences(INFO, MODE_PRIVATE).getInt("width", 0);
		width = width / 3;
		img = new ImageView(this);
		tabHost = getTabHost();
		// Tabs are added as Jkj, Zkb, Tejia, so Jkj at index 0 is the tab TabHost shows first.
		tabHost.addTab(tabHost
				.newTabSpec("Jkj")
				.setIndicator("Jkj")
				.setContent(
						new Intent(this,TabJkjActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("Zkb")
				.setIndicator("Zkb")
				.setContent(
						new Intent(this,TabZkbActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Tejia")
				.setIndicator("Tejia")
				.setContent(new Intent(this,TabTejiaActivity.class)));

		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		// The listener is attached after all three tabs exist, because it selects them by these
		// same tags.
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);

	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Consuming the back key here keeps the default finish from running; the dialog decides
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            new AlertDialog.Builder(this)  
                    .setTitle("温馨提示")  
                    .setMessage("您确定要退出本程序吗？")  
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
                        public void onClick(DialogInterface dialog, int which) {  
                            // Kills the whole app process at once rather than finishing
                            // activities, so their onPause and onDestroy callbacks do not run.
                            android.os.Process.killProcess(android.os.Process.myPid()); 
                            
                        }  
                    })  
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
  
                        @Override  
                        public void onClick(DialogInterface dialog, int which) {  
                            dialog.cancel();  
                              
                        }  
                    }).show();  
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  
	/**
	 * Each case shows the tab with the matching tag, gives the chosen button its highlighted
	 * drawable and the other two their x-suffixed drawables, and sets startLeft to the slot index
	 * times width.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {  
		 
        public void onCheckedChanged(RadioGroup group, int checkedId) {  
            switch (checkedId) {  
           
            case R.id.radio_tejia:
            	  tabHost.setCurrentTabByTag("Tejia");
                  jkj.setBackgroundResource(R.drawable.jiukuaijiux);
                  zkb.setBackgroundResource(R.drawable.zhekoux);
                  tejia.setBackgroundResource(R.drawable.tejia);
                  startLeft = 0;
                  break;  
            case R.id.radio_zkb:  
                   tabHost.setCurrentTabByTag("Zkb");
                   tejia.setBackgroundResource(R.drawable.tejiax);
                   jkj.setBackgroundResource(R.drawable.jiukuaijiux);
                   zkb.setBackgroundResource(R.drawable.zhekou);
                   startLeft = width;
                   break;  
            case R.id.radio_jkj:
            	   tabHost.setCurrentTabByTag("Jkj");
            	   tejia.setBackgroundResource(R.drawable.tejiax);
                   zkb.setBackgroundResource(R.drawable.zhekoux);
                   jkj.setBackgroundResource(R.drawable.jiukuaijiu);
                   // Example: with width 240, Tejia gives 0, Zkb gives 240 and Jkj gives 480.
                   startLeft = width * 2;
                   break;  
            default:  
            	break;  
            } 
        }  
    };
}
