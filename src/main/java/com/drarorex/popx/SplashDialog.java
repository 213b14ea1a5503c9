/*
 * Shows a full-screen dialog with a transparent background that plays a fixed splash sequence and
 * then closes itself. onCreate inflates the layout, stretches the window to the display size and
 * starts the chain. The logo fades in and out and is hidden, then the tips image fades in and out,
 * after which the dialog dismisses and logs splashdone. Each stage's animation listener starts the
 * next one, so the steps run strictly in order, 2000 ms each, about 8 s in all. Callers can set
 * tips, progress, font colour and background colour in the meantime, but only after onCreate has
 * found the views.
 */
package com.drarorex.popx;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Android SDK Logo 展示界面
 *
 */
public class SplashDialog extends Dialog{


		/**
		 * Stage tags handed to setAnimationListener; when an animation ends, its tag picks the
		 * next step, so each value must stay distinct.
		 */
		private final int LOGO_FADE_IN_ANIMATION_END = 1;
		private final int LOGO_FADE_OUT_ANIMATION_END = 2;
		private final int GAME_TIPS_FADE_IN_ANIMATION_END = 3;
		private final int GAME_TIPS_FADE_OUT_ANIMATION_END = 4;
    	private View mLayout;
    	private int mFontColor;
    	private ImageView drarorex_game_logo;
    	private long mStartTime;// 进入时间
    	private long mleastShowTime = 2;// 最短显示时长
    	private ImageView drarorex_game_tips;

		private Context mContext;

    	// 添加显示信息
		private TextView mTipsView;
		/**
		 * Starts empty, so setPercent changes no text until setTips supplies an array.
		 */
		private String[] mTips = new String[0];
		/**
		 * Index of the tip that setPercent shows; it is wrapped back to 0 whenever it reaches the
		 * array length.
		 */
		private int mIndex = 0;
		private int mPercent = 0;

    	public SplashDialog(Context context) {    		
			super(context);	
			this.mContext = context;
		}
    	 
        public SplashDialog(Context context, int theme) {
            super(context, theme);            
            this.mContext = context;
        }

        protected SplashDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);         
            this.mContext = context;
        }
        
        public Display getDispaly(Context context) {
			 // Gets the WindowManager through the application context, so the size comes from the
			 // default display rather than from the dialog's own window.
			 WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			 return wm.getDefaultDisplay();
		}
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
            // The views are looked up right after setContentView, and every later method relies on
            // them being non-null, so the public setters only work once the dialog has been
            // created.
            setContentView(R.layout.splash_dialog);
            drarorex_game_logo = findViewById(R.id.drarorex_game_logo);
            drarorex_game_tips = findViewById(R.id.drarorex_game_tips);
            mTipsView = findViewById(R.id.drarorex_tips_text);
            mLayout = findViewById(R.id.drarorex_splash_layout);
            
            Window win = getWindow();    
    	    // A transparent window background keeps the dialog's default frame from showing around
    	    // the layout.
    	    win.setBackgroundDrawableResource(android.R.color.transparent);    	    
    	    WindowManager.LayoutParams params = win.getAttributes();
    	    Display d = getDispaly(mContext);
    	    // Width and height are set to the full display size, so the splash covers the screen
    	    // instead of taking the default dialog size.
    	    params.width = d.getWidth();  
    	    params.height = d.getHeight();      	    	    
    	    win.setAttributes(params);
    	    
    	    
    	    // Runs last, so the animations start only after the views exist and the window is
    	    // sized.
    	    initView();
        }

        private void initView() {        	        	
        	logoFadeInAnimations();        	      	
        }
        
        private void logoFadeInAnimations() {
        	// Visibility is set explicitly because the alpha animation alone does not change it.
        	drarorex_game_logo.setVisibility(View.VISIBLE);
	  	      	        	AlphaAnimation logoFadeInAnimation = fadeAnimation(drarorex_game_logo, 0, 1f);
	  	      		setAnimationListener(logoFadeInAnimation, LOGO_FADE_IN_ANIMATION_END);
        }
        
        private void logoFadeOutAnimations() {
      	      		AlphaAnimation logoFadeOutAnimation = fadeAnimation(drarorex_game_logo, 1f, 0);
      	      		setAnimationListener(logoFadeOutAnimation, LOGO_FADE_OUT_ANIMATION_END);
        }
        
        private void gameTipsFadeInAnimations() {
      	      		drarorex_game_tips.setVisibility(View.VISIBLE);
      	      		AlphaAnimation tipsFadeInAnimation = fadeAnimation(drarorex_game_tips, 0, 1f);
      	      		setAnimationListener(tipsFadeInAnimation, GAME_TIPS_FADE_IN_ANIMATION_END);
        }
        
        private void gameTipsFadeOutAnimations() {
      	      		AlphaAnimation tipsFadeOutAnimation = fadeAnimation(drarorex_game_tips, 1f, 0);
      	      	setAnimationListener(tipsFadeOutAnimation, GAME_TIPS_FADE_OUT_ANIMATION_END);
        }
        
        /**
         * 需要显示的文字 
         * @param tips
         */
        public void setTips(String[] tips) {
        			// Stored as given, and setPercent reads its length, so pass a non-null array;
        			// an empty one shows no text.
        			this.mTips = tips;
        }
        
        /**
         * 显示当前的进度
         */
       public void setPercent(int percent) {
	               this.mPercent = percent;
	               // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
	               if (this.mPercent > 100) {
	           		this.mPercent = 100;
	           	}
	           	if (this.mPercent < 0) {
	           		this.mPercent = 0;
	           	}
	        	         
	               // With tips {"Loading"} and percent 150 the text reads Loading(100%); with no
	               // tips the text view is left unchanged.
	               if (mTips.length > 0) {
		                if(mIndex >= mTips.length) {
		                	mIndex = 0;
		            	} 
		                mTipsView.setText(this.mTips[mIndex] + "(" + this.mPercent+ "%)");
		           }	        	              
       }
        
       /**
        * 是否显示界面上的文本信息
        * @param visible
        */
       public void showTextInfo(boolean visible) {
           	if (visible) {
           		mTipsView.setVisibility(View.VISIBLE);
           	} else {
           		// INVISIBLE rather than GONE keeps the text's space in the layout, so hiding it
           		// does not shift other views.
           		mTipsView.setVisibility(View.INVISIBLE);
           	}
       }
       
        // 动画监听
        private void setAnimationListener(AlphaAnimation alphaAnimation , final int type) {
	           	// Each listener keeps its own stage tag, and onAnimationEnd starts the next stage;
	           	// this is what chains the sequence.
	           	alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
	                 @Override
	                 public void onAnimationStart(Animation animation) {	                	 
	                 }

	                 @Override
	                 public void onAnimationRepeat(Animation animation) {}

	                 @Override
	                 public void onAnimationEnd(Animation animation) {
	                     switch (type) {
								case LOGO_FADE_IN_ANIMATION_END:// logo 图渐变动画结束
									logoFadeOutAnimations();
									break;
								case LOGO_FADE_OUT_ANIMATION_END:	
									// Removed after fading out so the logo takes no space while
									// the tips image shows; fill-after alone would leave it
									// transparent but still laid out.
									drarorex_game_logo.setVisibility(View.GONE);
									gameTipsFadeInAnimations();
									break;	
								case GAME_TIPS_FADE_IN_ANIMATION_END:
									gameTipsFadeOutAnimations();
									break;
								case GAME_TIPS_FADE_OUT_ANIMATION_END:
									// Dismissed before the result is built, so the dialog closes
									// even if building the JSON throws; any exception is only
									// printed.
									SplashDialog.this.dismiss();
									// 退出Splash 界面
									try {
										JSONObject result = new JSONObject();
										result.put("type", "splashdone");
										Log.e("splashdone", "splashdone");
									}catch(Exception e) {
										e.printStackTrace();
									}
									break;
								}
	                 }
	             });
        }

        private AlphaAnimation fadeAnimation(View view , float start ,float end) {
        	    AlphaAnimation animation = new AlphaAnimation(start, end);	
        	    // Each stage lasts 2000 ms on an accelerating curve that starts slow and ends
        	    // fast.
        	    animation.setDuration(2000);
        	    // Fill-after keeps the end alpha, so a faded-out view stays transparent instead of
        	    // snapping back to opaque.
        	    animation.setFillAfter(true);
        	    animation.setInterpolator(new AccelerateInterpolator());	              
        	    //启动动画
        	    view.setAnimation(animation);        	    
        	    return animation;
        }
        
        /**
         * Needs mTipsView from onCreate, so call it only after the dialog has been created.
         */
        public void setFontColor(int color) {
            mFontColor = color;
            mTipsView.setTextColor(mFontColor);
        }
        
        /**
         * Colours the root layout behind the logo and tips; like the other setters, it needs
         * onCreate to have run.
         */
        public void setBackgroundColor(int color) {        	
            mLayout.setBackgroundColor(color);
        }        
}
