/*
 * Holds voice-chat state in one lazily created instance and turns numeric event callbacks into log
 * lines, flag changes and Handler messages. onEvent is the entry point. Codes 0 and 1 set the init
 * flag and notify initHandler, codes 2 and 3 notify joinHandler, codes 4 and 5 notify
 * leaveHandler, and codes 3 to 5 clear the in-room flag; the rest are only logged. Join and leave
 * messages carry the current mode, so mMode decides which handler case runs. The activity given to
 * initTalkSdkBefore is kept in a static field.
 */
package com.drarorex.popx;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class TalkManager {
    /**
     * Log tag used by log(), which writes at debug level.
     */
    static String TAG = "talkSDk";
    // 语音通讯的 AppKey 和 AppSecret
    private static String AppKey = "YOUR_APP_KEY";//这里填入您申请的 AppKey
    private static String AppSecret = "YOUR_APP_SECRET";//这里填入您申请的 AppSecret

	private static String mUserID = "user_1";//用户名
	private static String mRoomID = "room_1";//房间号

	/**
	 * Static, so it outlives any one instance; event 0 sets it, and event 1 and unInitTalkSdk
	 * clear it.
	 */
	private static boolean mInit;
	/**
	 * INIT_OK and INIT_NOK are the what values onEvent posts to initHandler for events 0 and 1.
	 */
	private final int INIT_OK = 0;
	private final int INIT_NOK = 1;

	/**
	 * The mode values double as message codes, because onEvent posts mMode as the what of join and
	 * leave messages, so they must not collide with JOIN_FAIL.
	 */
	private final int ANCHOR_MODE = 1;		// 主播模式
	private final int LISTEN_ANCHOR_MODE = 2; // 听课模式
	private final int NORMAL_ROOM_MODE = 3; // 常规房间模式
	private final int WHITE_USER_MODE = 4;  // 设置白名单模式
	private final int CONTROL_OTHER_MIC_SPEAK = 5;  // 控制他人麦克风和扬声器模式
	
	/**
	 * Starts at 0, which matches no mode constant, so join and leave messages fall to the default
	 * case until a mode is assigned.
	 */
	private int mMode = 0;
	
	/**
	 * Kept apart from the mode codes 1 to 5 so joinHandler can tell a failed join from a mode.
	 */
	private final int JOIN_FAIL = 100;
	
	/**
	 * onEvent clears it on a failed join and on either leave event.
	 */
	private boolean mInRoom = false;//判断是否在房间里边 true 在  false 离开
    public static TalkManager talkManager =null;
    public static MainActivity mainActivity=null;
    public static int talkZone=0;
    private TalkManager() {
		
	}
    /**
     * Created on the first call and reused afterwards. The Handler fields are built along with it,
     * so the first call must come from a thread that has a Looper, such as the main thread.
     */
    public static TalkManager getInstance() {
        if (talkManager ==null) {
            talkManager =new TalkManager();
        }
        return talkManager;
    }
    public void initTalkSdkBefore(final MainActivity activity) {
    	// Stored statically, so it stays reachable after this call until it is replaced.
    	mainActivity =activity;
    }

    public void unInitTalkSdk() {
    	// Only clears the flag; event 0 is what sets it again.
    	mInit = false;
    }
    void log(String msg) {
        Log.d(TAG,msg);
    }
    
    /**
     * Latest status text for the user, replaced on events 0, 1 and 3; it starts as the prompt to
     * initialize first.
     */
    private String strTips = "请先初始化";
    /**
     * Bound to the Looper of the thread that constructs this manager, so messages sent from
     * callback threads are handled on that thread.
     */
    private Handler initHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
    		case INIT_OK:
    			break;
    		case INIT_NOK:
    			break;
    			default:
    				break;	
    		}    		
    	}    	
    };

    private Handler joinHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
    		case ANCHOR_MODE:
    			break;
    		case LISTEN_ANCHOR_MODE:
    			break;
    		case NORMAL_ROOM_MODE:
    			break;
    		case JOIN_FAIL:
    		default:
    			break;
    		}
    	}
    };
    
    private Handler leaveHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
    		case ANCHOR_MODE:
    			break;
    		case LISTEN_ANCHOR_MODE:
    			break;
    		case NORMAL_ROOM_MODE:
    			break;
    		default:
    			break;
    		}
    	}
    };
    public void onEvent(int event,int error,String channel,Object param)
    {
        // param.toString() is called for every event, so a null param throws here before any event
        // is handled.
        log("OnEvent:event "+event+",error "+error+",channel "+channel+",param_"+param.toString());
        // A fresh Message is made on each call because a Message may be sent only once; events
        // that send nothing leave it unused.
        Message msg = new Message();
        switch (event) {
            case 0:// 初始化成功
            {
                log("Talk 初始化成功");
                strTips = "初始化成功";
                mInit = true;
                msg.what = INIT_OK;
                initHandler.sendMessage(msg);
            }
                break;
            case 1:// 初始化失败
            {
                log("Talk 初始化失败");
                strTips = "初始化失败";
                mInit = false;
                msg.what = INIT_NOK;
                initHandler.sendMessage(msg);
            }
                break;
            case 2:// 加入频道成功
            {
                log("Talk 进入频道成功，频道："+channel+" 用户id:"+param);
                // 按当前模式通知，并打开麦克风和扬声器
                msg.what = mMode;
                // With mMode still 0, this message reaches joinHandler's default case.
                joinHandler.sendMessage(msg);
                setMicrophoneMute(false);
                setSpeakerMute(false);
            }
                break;
            case 3:// 加入频道失败
            {
                log("Talk 进入频道:" + channel + "失败,code:" + error);
                // The error code is appended, so error 42 gives a tip ending in error code:42.
                strTips = "进入房间失败,error code:" + error;
                msg.what = JOIN_FAIL;
                joinHandler.sendMessage(msg);
                mInRoom = false;
            }
                break;
            case 4:// 离开单个频道
            {
                log("Talk 离开单个频道:" +channel);
                // Events 4 and 5 post the same mode code, so leaveHandler cannot tell leaving one
                // channel from leaving all of them.
                msg.what = mMode;
                leaveHandler.sendMessage(msg);
                mInRoom = false;
            }
                break;
            case 5:// 离开所有频道
            {
                log("Talk 离开所有频道，这个回调channel参数为空字符串");
                msg.what = mMode;
                leaveHandler.sendMessage(msg);
                mInRoom = false;
            }
                break;
            case 6:
            {
            	log("Talk 暂停");
                break;
            }
            case 7:
            {
            	log("Talk 恢复");
            }
            	break;
            case 10:
            {
                log("Talk 正在重连");
            }
                break;
            case 11:
            {
                log("Talk 重连成功");
            }
                break;
            case 12:
            {
                log("录音启动失败，code：" + error);
                break;
            }
            case 13:
            {
                log("背景音乐播放结束,path：" + param);
                break;
            }
            case 14:
            {
                log("背景音乐播放失败,code：" + error);
                break;
            }
            case 16:
            {
                log("其他用户麦克风打开,userid:"+param);
                break;
            }
            case 17:
            {
                log("其他用户麦克风关闭,userid:"+param);
                break;
            }
            case 18:
            {
                log("其他用户扬声器打开,userid:"+param);
                break;
            }
            case 19:
            {
                log("其他用户扬声器关闭,userid:"+param);
                break;
            }
            case 20:
                log("开始讲话,userid:" + param);
                break;
            case 21:
                log("停止讲话userid:" + param);
                break;
            case 22:
                log("我当前讲话的音量级别是,数值：" + error);
                break;
            case 23:
                log("自己的麦克风被其他用户打开，userid：" + param);
                break;
            case 24:
                log("自己的麦克风被其他用户关闭，userid：" + param);
                break;
            case 25:
            {
                log("自己的扬声器被其他用户打开，userid：" + param);
                break;
            }
            case 26:
            {
                log("自己的扬声器被其他用户关闭，userid：" + param);
                break;
            }
          case 27:
          {
        	  log("取消屏蔽某人语音，userid：" + param);
              break;
          }
          case 28:
          {
        	  log("屏蔽某人语音,userid：" + param);
              break;
          }
          case 62: 
          {
        	  // 对指定频道设置白名单成功
        	  log("对指定频道设置白名单成功");
        	  // Event 62 still counts as success; error -501 only flags that some listed users
        	  // were no longer in the room.
        	  if (error == -501) {
        		  log("设置白名单部分用户异常：已不在房间");
        	  }
              break;    
          }
          case 63:
          {	  
        	  // 对指定频道设置白名单失败
        	  log("对指定频道设置白名单失败");
              break; 
          }
            // Unlisted codes such as 8, 9 or 15 get only the opening log line.
            default:
            break;
        }
    }
    public void setVolume(int recvVolume) {
    }

    public int getVolume() {
        return 0;
    }

    public void setMicrophoneMute(boolean muted) {
    }

    public boolean getMicrophoneMute() {
    	return false;
    }

    public void setSpeakerMute(boolean muted) {
    }

    public boolean getSpeakerMute() {
    	return false;
    }

    public void setOutputToSpeaker(boolean enabled) {
    }

    public void initTalkSdkAfterSelectZone(int zone) {
    }
    public void joinChannelSingleMode(String userName,String roomName,int role,boolean microphoneOn){
    }
    public int queryChannelUserList(String roomName,int role,boolean extend)
    {
        return 0;
    }
    public void leaveChannelAll() {
    }
    public void kickOtherFromChannel(String userID,String channelName,int time) {
    }
}
