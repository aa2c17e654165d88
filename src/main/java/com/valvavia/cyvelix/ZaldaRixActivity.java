/*
 * Runs a customer-chat screen. It identifies the user through a user API, binds a local message
 * service, and then shows and sends text, emoji, image, voice, AI and queue messages in one list
 * that a ChatAdapter draws. Connection starts in afterInit and goes through onSuccess, the
 * phone-state permission check and bindMessageService. The service then reports progress as
 * ResultWrapper events, and onEventMainThread switches on their code to change the title, the
 * online and queue flags, and the shared messages list. Outgoing messages enter that list as
 * pending entries and are marked sent or failed when matching events arrive. A global layout
 * listener measures the soft keyboard so the emoji and attachment panel can take its place at the
 * same height.
 */
package com.valvavia.cyvelix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarix.adapter.ChatAdapter;
import com.zaldarix.ui.action.AudioPlayer;
import com.zaldarix.emojicon.emoji.Emojicon;
import com.zaldarix.input.EmojiInputHelper;
import com.zaldarix.protocol.Agent;
import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.Group;
import com.zaldarix.protocol.MessageType;
import com.zaldarix.protocol.ResultWrapper;
import com.zaldarix.protocol.StoragePaths;
import com.zaldarix.protocol.UploadInfo;
import com.zaldarix.service.MessageService;
import com.cyvelix.fragment.EmojiFragment;
import com.cyvelix.fragment.ImageChoiceFragment;
import com.cyvelix.image.ImageSelectorActivity;
import com.cyvelix.listener.EmojiconListener;
import com.cyvelix.model.Contact;
import com.cyvelix.model.json.ChatJsonParser;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.navigation.ChatNavigator;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.QueryParams;
import com.cyvelix.request.api.UserApi;
import com.cyvelix.request.module.listener.UserCallback;
import com.cyvelix.i.b.request.UserRequest;
import com.cyvelix.style.ChatTheme;
import com.cyvelix.style.Label;
import com.cyvelix.style.LabelProvider;
import com.cyvelix.style.ThemeProvider;
import com.cyvelix.style.action.ChoiceCallback;
import com.cyvelix.style.action.ClickAction;
import com.cyvelix.style.action.LayoutAction;
import com.cyvelix.util.CommonUtils;
import com.cyvelix.util.FileNameUtils;
import com.cyvelix.util.ImageLoadManager;
import com.cyvelix.util.UriUtils;
import com.cyvelix.util.UserInfoProvider;
import com.cyvelix.image.CompressBuilder;
import com.cyvelix.image.CompressListener;
import com.cyvelix.view.AttachmentMenu;
import com.cyvelix.view.AudioRecordButton;
import com.cyvelix.view.ChatListView;
import com.cyvelix.view.ConfirmDialog;
import com.cyvelix.view.EmojiconEditText;
import com.cyvelix.view.PickerPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.annotation.NonNull;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own listener for clicks, list scrolling, emoji, image choice, user-API
 * replies, finished recordings, popup items and the attachment menu, so every UI callback lands in
 * this class and reads the same flags. In this file a ChatMessage's avatarUrl holds the body of a
 * text, queue or system entry, or the upload token of an image or voice entry. Its remoteUrl holds
 * a seconds-timestamp string used as a local id. Its retryCount is set to 1 while pending, 0 once
 * confirmed and -1 after a failure.
 */
public class ZaldaRixActivity extends BaseActivity implements AbsListView.OnScrollListener, EmojiconListener, ImageChoiceFragment.OnChoiceListener, UserCallback, AudioRecordButton.OnAudioFinishListener, PickerPopup.OnPopupItemListener, AttachmentMenu.OnAttachmentItemListener {
    /**
     * Default text of the no-agent dialog; showNoAgentDialog shows config.getTag() instead
     * whenever that tag is non-empty.
     */
    private static final String NO_AGENT_MESSAGE = "当前没有客服在线,请提交留言。";
    /**
     * Passed as select_count_mode to the image selector together with a maximum count of one
     * image.
     */
    public static final int MODE_ONE = 1;
    /**
     * The permission request codes 0x10 to 0x13 are also used as the request code of the app
     * settings screen opened by showPermissionDialog, so onActivityResult receives them again and
     * rechecks the same permission set.
     */
    private static final int REQUEST_PHONE_STATE = 0x10;
    private static final int REQUEST_CAMERA_PERMISSION = 0x11;
    private static final int REQUEST_RECORD_AUDIO = 0x12;
    private static final int REQUEST_STORAGE = 0x13;
    /**
     * Same value as REQUEST_PHONE_STATE; onActivityResult passes it to checkPermissions, where it
     * selects the service-binding branch.
     */
    public static final int REQUEST_CODE_PHONE = REQUEST_PHONE_STATE;
    public static final int REQUEST_CODE_CAMERA = 0x11;
    /**
     * Result codes for the camera intent (100) and the image selector (200); they differ from the
     * permission codes, so onActivityResult reaches them only through its default branch.
     */
    private static final int REQUEST_CAMERA = 0x64;
    private static final int REQUEST_PICK_IMAGE = 0xc8;
    /**
     * showPermissionDialog tests index 0 and index 1 of each two-entry array separately, so the
     * order of entries decides which label is added for which missing permission.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[] { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" };
    
    private static final String[] PHONE_PERMISSIONS = new String[] { "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE" };
    
    private static final String[] RECORD_PERMISSIONS = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO" };
    private static final String[] STORAGE_PERMISSIONS = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * Set only by onKeyboardLayoutChanged; true while the last layout pass measured a bottom gap
     * larger than the navigation bar.
     */
    private boolean keyboardShown;
    /**
     * Keyboard height in pixels: the measured bottom gap minus baseWindowBottom. It is added back
     * to the visible bottom so the root keeps the height it had with the keyboard closed.
     */
    private int keyboardOffset;
    /**
     * Gap between the decor view's bottom and the visible frame's bottom at the previous layout
     * pass; when it has not changed, onKeyboardLayoutChanged only reapplies the current height.
     */
    private int lastBottomOffset;
    /**
     * System navigation bar height, or 0 when the platform has none; a bottom gap larger than this
     * is treated as an open keyboard.
     */
    private int navBarHeight;
    private View sendButton;
    private View decorView;
    private View panelView;
    RelativeLayout rootView;
    /**
     * 0 means nothing open, 1 the soft keyboard, 16 the emoji panel and 17 the attachment panel;
     * the last two are the values registered in initLayoutListeners.
     */
    private int panelState;
    /**
     * Maps the emoji and others buttons to their PanelButton; hiddenViews lists the views
     * hideAllViews hides before a panel is shown.
     */
    private Map<View, PanelButton> panelButtons;
    private List<View> hiddenViews;
    private View mainContainer;
    private MessageService messageService;
    private ChatAdapter chatAdapter;
    /**
     * Set by cases 2800 and 3100 once the user is placed in the agent queue; while true, case 2800
     * shows a toast instead of queueing again.
     */
    public boolean queued;
    private LinearLayout aiLayout, agentLayout;
    private TextView aiToAgentButton;
    private EmojiconEditText chatInput, aiInput;
    private TextView sendMessageText, aiSendText;
    private ImageView emojiButton;
    private ImageView othersButton;
    private ImageView voiceButton;
    private ChatListView chatList;
    private FrameLayout containerLayout;
    private RelativeLayout editLayout;
    private FrameLayout containerFrame;
    private AudioRecordButton recordButton;
    private boolean sendButtonVisible = false;
    /**
     * Last measured keyboard height, starting at 400 px; the panel is resized only when a new
     * measurement differs from it.
     */
    private int keyboardHeight = 400;
    private File cameraFile;
    private PickerPopup pickerPopup;
    /**
     * Bottom gap measured while the keyboard was closed, usually the navigation bar; subtracting
     * it from a later gap leaves only the keyboard.
     */
    private int baseWindowBottom;
    /**
     * True once an agent is assigned (cases 1, 700, 3300). Sending text, voice or images checks it
     * and shows the no-agent dialog otherwise; cases 1000, 2200 and 2900 clear it.
     */
    private boolean online = false;
    private ConfirmDialog queueDialog;
    /**
     * Guards queueTextWatcher so typing in the queue input asks for server messages only once;
     * cases 2200 and 3600 reset it.
     */
    private boolean queueing = false;
    /**
     * Guards sendInitialRequest so the first request is sent once per session; case 2200 resets
     * it.
     */
    private boolean requestSent;
    /**
     * The same list instance is handed to the ChatAdapter, so every add, remove or field change
     * here has to be followed by a notify call before the list view redraws.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private AttachmentMenu attachmentMenu;
    private Contact userInfo;
    private Timer timeoutTimer;
    private UserApi chatPresenter;
    /**
     * Set by case 2900; afterwards the voice, emoji and others buttons open their UI instead of
     * sending another initial request.
     */
    private boolean agentUnavailable = false;
    private CompressBuilder imageCompressor;
    private boolean connectionCancelled = false;
    /**
     * Set by requestConnection so that bindMessageService does not schedule a second timeout task
     * for the same attempt.
     */
    private boolean connectRequested = false;
    private LinearLayout queueLayout;
    private EditText queueInput;
    private TextView queueSendButton;
    private ChatTheme config;

    /**
     * The service is reached through its LocalBinder. Stored messages are loaded only once the
     * connection exists. A lost connection nulls the field, so the null checks in
     * queueTextWatcher, sendInitialRequest and unbindMessageService then skip the service.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            messageService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messageService = ((MessageService.LocalBinder)service).getService();
            loadMessages();
        }
    };

    /**
     * Pairs a panel state code with the panel view a button opens; the position field holds the
     * panelState value (16 or 17) that onClick compares against, not a list position.
     */
    public static class PanelButton {
        private int position;
        private View view;

        public PanelButton(int pos, View button) {
            this.position = pos;
            this.view = button;
        }

        public int getPosition() {
            return position;
        }

        public View getView() {
            return view;
        }
    }

    /**
     * config is read first because checkSessionState, initLayoutListeners and the connect timeout
     * read it, and chatPresenter must exist before initChatSession can call requestConnection.
     * initChatSession runs last because it starts the network work whose results arrive in
     * onSuccess and onEventMainThread.
     */
    @Override
    protected void afterInit() {
        super.afterInit();
        config = ThemeProvider.getTheme();
        chatPresenter = new UserRequest(this, this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initAdapter();
        bindListeners();
        initLayoutListeners();
        checkSessionState();
        initChatSession();
    }

    @Override
    protected String getLayoutName() {
        return "kf5_activity_chat";
    }

    /**
     * Each view is looked up by resource name; a failed lookup or cast is only printed, which
     * leaves that field and every later one in this block null.
     */
    @Override
    public void initViews() {
        try {
            // The loading indicator stays up until case 1 or 5, the connect timeout, notifyError
            // or a permission denial calls hideLoading.
            showLoading("正在加载...");
            rootView = (RelativeLayout) findViewByName("kf5_root_view");
            chatInput = (EmojiconEditText) findViewByName("kf5_chat_with_text");
            sendMessageText = (TextView) findViewByName("kf5_textview_send_message");
            emojiButton = (ImageView) findViewByName("kf5_chat_by_emoji");
            othersButton = (ImageView) findViewByName("kf5_chat_by_others");
            chatList = (ChatListView) findViewByName("kf5_listview");
            voiceButton = (ImageView) findViewByName("kf5_chat_by_voice");
            editLayout = (RelativeLayout) findViewByName("kf5_layout_edittext_and_emoji");
            containerLayout = (FrameLayout) findViewByName("kf5_layout_container");
            recordButton = (AudioRecordButton) findViewByName("kf5_recordButton");
            agentLayout = (LinearLayout) findViewByName("kf5_agent_frame_layout");
            aiLayout = (LinearLayout) findViewByName("kf5_ai_frame_layout");
            aiInput = (EmojiconEditText) findViewByName("kf5_ai_text_view");
            aiSendText = (TextView) findViewByName("kf5_ai_textview_send_message");
            aiToAgentButton = (TextView) findViewByName("kf5_ai_to_agent_btn");
            queueInput = (EditText) findViewByName("kf5_queue_edit_text");
            queueLayout = (LinearLayout) findViewByName("kf5_queue_layout");
            queueSendButton = (TextView) findViewByName("kf5_queue_send_message");
            // Looks up the same view name as containerLayout, so this is the panel view itself. On
            // a 1920 px tall screen it starts at 1920*3/8 = 720 px until onKeyboardLayoutChanged
            // resizes it to the measured keyboard height.
            containerFrame = (FrameLayout) findViewByName("kf5_layout_container");
            new DisplayMetrics();
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            // the bottom panel takes 3/8 of the screen height
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPixels*3/8);
            containerFrame.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A header flag that is off hides the title. A footer flag that is on shows the header text as
     * the right-hand text when that text is non-empty. A footer flag that is off hides the
     * right-hand text.
     */
    private void checkSessionState() {
        try {
            if (config != null) {
                if (!config.isShowHeader()) hideTitle();
                if (config.isShowFooter()) {
                    if (!TextUtils.isEmpty(config.getHeaderText()))
                        setRightText(config.getHeaderText());
                } else {
                    hideRightText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watchers are attached when the window gains focus and removed when it loses it, so text set
     * while another window is in front triggers neither a request nor the send-button animation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (hasFocus) {
                if (chatInput != null) {
                    chatInput.addTextChangedListener(inputTextWatcher);
                }
                if (queueInput != null) {
                    queueInput.addTextChangedListener(queueTextWatcher);
                }
            } else {
                if (chatInput != null) {
                    chatInput.removeTextChangedListener(inputTextWatcher);
                }
                if (queueInput != null) {
                    queueInput.removeTextChangedListener(queueTextWatcher);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextWatcher queueTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The first edit of the queue input fetches server messages once; queueing then stays
            // true until case 2200 or 3600 resets it, so later keystrokes do nothing here.
            if (!queueing && messageService != null) {
                queueing = true;
                messageService.fetchServerMessages();
            }
        }
    };
    private TextWatcher inputTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Every change calls this, including the clearing after a send; it does nothing
                // once online, once requestSent is set, or before the service is bound.
                sendInitialRequest();
                // The text is trimmed first, so whitespace alone counts as empty and never reveals
                // the send button.
                if (s != null && !TextUtils.equals(s.toString().trim(),"")) {
                    // sendButtonVisible makes the show animation play only on the change from
                    // empty to non-empty, not on every keystroke.
                    if (!sendButtonVisible) {
                        sendButtonVisible = true;
                        // Scales from 0 to 1 around the view's centre over 200 ms; fillAfter is
                        // false, so the view returns to its normal layout size afterwards.
                        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        sendMessageText.setAnimation(animation);
                        animation.setDuration(200);
                        animation.setFillAfter(false);
                        animation.start();
                        othersButton.setVisibility(View.GONE);
                        sendMessageText.setVisibility(View.VISIBLE);
                    }

                } else {
                    // This branch has no transition guard, so every change that leaves the field
                    // empty replays the scale animation on the others button.
                    sendButtonVisible = false;
                    ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    othersButton.setAnimation(animation);
                    animation.setDuration(200);
                    animation.setFillAfter(false);
                    animation.start();
                    sendMessageText.setVisibility(View.GONE);
                    othersButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * The send, emoji, others, voice, AI-send, AI-to-agent and queue-send views all share this
     * activity's onClick, which tells them apart by identity.
     */
    private void bindListeners() {
        try {
            // Measured once here; onKeyboardLayoutChanged uses it as the threshold between a bare
            // navigation bar and an open keyboard.
            navBarHeight = getNavigationBarHeight(this);
            chatInput.addTextChangedListener(inputTextWatcher);
            chatInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the input scrolls to the newest message; returning false lets the
                    // EditText still handle the touch for focus and cursor placement.
                    chatList.scrollToBottom();
                    return false;
                }
            });
            othersButton.setOnClickListener(this);
            emojiButton.setOnClickListener(this);
            sendMessageText.setOnClickListener(this);
            chatList.setOnScrollListener(this);
            voiceButton.setOnClickListener(this);
            recordButton.setAudioFinishRecorderListener(this);
            recordButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Recording starts only when online and when storage and audio permissions are
                    // both held. If either is missing, checkPermissions requests it and this press
                    // does not record, so the user long-presses again after granting.
                    if (online) {
                        if (checkPermissions(0, REQUEST_RECORD_AUDIO, RECORD_PERMISSIONS)) {
                            recordButton.startRecording();
                        }
                    } else {
                        // While offline, this starts the session request unless agents were
                        // already reported unavailable, and it always shows the no-agent dialog.
                        if (!agentUnavailable) sendInitialRequest();
                        showNoAgentDialog(NO_AGENT_MESSAGE);
                    }
                    // Returning true consumes the long click so no ordinary click follows it.
                    return true;
                }
            });
            aiSendText.setOnClickListener(this);
            aiToAgentButton.setOnClickListener(this);
            queueSendButton.setOnClickListener(this);
            queueInput.addTextChangedListener(queueTextWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registration with the default EventBus routes ResultWrapper events to onEventMainThread on
     * the main thread; releaseResources unregisters.
     */
    private void initAdapter() {
        chatAdapter = new ChatAdapter(this, messages);
        EventBus.getDefault().register(this);
    }

    /**
     * The query parameters, plus label metadata when present, are fingerprinted with an MD5 of the
     * map's string form and compared with the fingerprint stored by the last run. If the stored
     * user lacks an app id, chat id or user id, or if the fingerprint changed, the new fingerprint
     * is stored and the user API is asked again. An unchanged fingerprint reuses the stored
     * contact and goes straight to the phone-state check, which binds the service when granted.
     */
    private void initChatSession() {
        try {
            Label label = LabelProvider.getLabel();
            Contact model = UserInfoProvider.getUserModel(activity);
            Map<String, String> map = QueryParams.buildQueryMap(activity);
            if (label != null && !TextUtils.isEmpty(label.getText())) {
                map.put("metadata", label.getText());
            }
            String params = FileNameUtils.md5(map.toString());
            String queries = UserInfoProvider.getUserParams(activity);
            if (TextUtils.isEmpty(model.getAppId()) || TextUtils.isEmpty(model.getChatId()) || TextUtils.isEmpty(model.getKf5UserId())) {
                UserInfoProvider.setUserParams(activity, params);
                // Passes the label text, or "" when there is none; requestConnection then leaves
                // the metadata key out of the request map.
                requestConnection(label!=null&&!TextUtils.isEmpty(label.getText())?label.getText():"");
            } else {
                if (TextUtils.equals(queries, params)) {
                    userInfo = model;
                    checkPermissions(0, REQUEST_PHONE_STATE, PHONE_PERMISSIONS);
                } else {
                    UserInfoProvider.setUserParams(activity, params);
                    requestConnection(label!=null&&!TextUtils.isEmpty(label.getText())?label.getText():"");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timeout is scheduled before the request so that a reply which never comes still ends the
     * attempt. The reply arrives in onSuccess or notifyError.
     */
    private void requestConnection(String metadata) {
        try {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(metadata)) {
                map.put("metadata", metadata);
            }
            startConnectTimeout();
            connectRequested = true;
            chatPresenter.updateUser(false, "", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timeout in ms: config.getGravity() when positive, otherwise 15000. On expiry the service is
     * unbound and the timeout dialog shown on the UI thread. Cases 1, 5 and 3700, notifyError
     * and releaseResources cancel it.
     */
    private void startConnectTimeout() {
        try {
            // One Timer is reused across calls, and each call adds one more task to it.
            if (timeoutTimer == null) timeoutTimer = new Timer();
            // A positive getGravity value is used as the timeout in milliseconds; with no config,
            // or a value of 0, the wait is 15000 ms.
            int time = config!=null&&config.getGravity()>0?config.getGravity():15000;
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the dialog and title changes
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            unbindMessageService();
                            setTitle("连接超时");
                            showNoAgentDialog("连接超时，请提交留言。");
                        }
                    });
                }
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // finish and onDestroy both call releaseResources. The timer field is nulled and the
        // EventBus registration is checked, so a second call finds no timer to cancel and skips
        // the unregister.
        super.finish();
        releaseResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
        try {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            // The shared audio player is stopped only when the adapter exists, that is, after
            // initAdapter has run.
            if (chatAdapter != null) {
                AudioPlayer.getInstance().stop();
            }
            unbindMessageService();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (recordButton != null) {
                // Releases the recorder that the long-press handler starts.
                recordButton.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * replace swaps out whatever fragment is in the panel container, so the emoji and image-choice
     * fragments never stack on each other.
     */
    private void showFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(getIdByName("kf5_layout_container"), fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case has its own try block, so a payload of the wrong type or JSON without an expected
     * key is dropped without affecting other events. Cases 11, 300, 400, 1000, 1400, 1700, 2200
     * and 2900 drop such failures silently.
     */
    public void onEventMainThread(final ResultWrapper result) {
        if (result == null) {
            return;
        }
        switch (result.getCode()) {
            // Connection reply. The timeout is cancelled, the title becomes the configured hint or
            // the fixed assigning text, and the group status in the JSON data chooses the next
            // step.
            case 1:
                try {
                    hideLoading();
                    if (timeoutTimer != null) timeoutTimer.cancel();
                    if (config!=null&&!TextUtils.isEmpty(config.getHintText())){
                        setTitle(config.getHintText());
                    }else {
                        setTitle("正在分配客服...");
                    }
                    // The data is a JSONObject; the group is parsed from its string form, and
                    // current_agent is read from the same object.
                    JSONObject object = (JSONObject) result.getData();
                    Group group = JsonDeserializer.getInstance().parseGroup(object.toString());
                    // "chatting": an agent is already attached, so its name becomes the title and
                    // online is set, but only when current_agent is present.
                    if (TextUtils.equals("chatting", group.getStatus())) {
                        if (object.has("current_agent")) {
                            JSONObject current_agent = object.getJSONObject("current_agent");
                            Agent agent = JsonDeserializer.getInstance().parseAgent(current_agent.toString());
                            setTitle(agent.getName());
                            online = true;
                        }
                        // History is loaded and any shared content is sent only in the chatting
                        // state; the saved queue text is cleared because the user is no longer
                        // waiting.
                        loadHistory();
                        handleShareIntent();
                        UserInfoProvider.saveQueue(getApplicationContext(), "", "");
                    } else if (TextUtils.equals("queue", group.getStatus())) {
                        if (!agentLayout.isShown()) {
                            agentLayout.setVisibility(View.VISIBLE);
                        }
                        restoreLastSession();
                        messageService.fetchServerMessages();
                    } else if (TextUtils.equals("none", group.getStatus())) {
                        if (group.isAiEnabled()) {
                            setTitle(group.getAiText());
                            if (!aiLayout.isShown()) {
                                aiLayout.setVisibility(View.VISIBLE);
                            }
                            messageService.sendLocalMessage(MessageType.AI_MESSAGE);
                        } else {
                            messageService.fetchServerMessages();
                            loadHistory();
                            animateQueueIn();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Connection failure. The title is the configured tip text or the string payload. If
            // anything throws, a fixed not-connected title is set and the dialog still appears.
            case 5:
                try {
                    hideLoading();
                    if (timeoutTimer != null) timeoutTimer.cancel();
                    if (config!=null&&!TextUtils.isEmpty(config.getTipText())){
                        setTitle(config.getTipText());
                    }else {
                        String tip = (String) result.getData();
                        setTitle(tip);
                    }
                    showNoAgentDialog("连接失败，请提交留言。");
                } catch (Exception e) {
                    setTitle("未连接");
                    showNoAgentDialog("连接失败，请提交留言。");
                }
                break;
            // Resends every entry still pending (retryCount 1) whose nickname is "chat.msg", the
            // nickname given to text, queue-waiting and AI entries in this file.
            case 11:
                try {
                    for (ChatMessage cm : messages) {
                        if (cm.getRetryCount() == 1 && TextUtils.equals("chat.msg", cm.getNickname())) {
                            messageService.resendMessage(cm);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            // Appends an incoming message only when the payload is non-null; case 400 appends
            // without that check and relies on addMessage's catch.
            case 300:
                try {
                    ChatMessage message = (ChatMessage) result.getData();
                    if (message != null) {
                        addMessage(message);
                    }
                } catch (Exception e) {
                }
                break;
            case 400:
                try {
                    addMessage((ChatMessage) result.getData());
                } catch (Exception e) {
                }
                break;
            // The payload is a local id; the first message carrying it is marked failed and the
            // list is redrawn.
            case 500:
                try {
                    String tag = (String) result.getData();
                    for (ChatMessage message : messages) {
                        if (TextUtils.equals(tag, message.getRemoteUrl())) {
                            message.setRetryCount(-1);
                            break;
                        }
                    }
                    chatAdapter.notifyDataSetInvalidated();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The payload is the list position of a failed text. It is read when the user
            // confirms, not when the dialog opens. The old entry is removed and its text is sent
            // again as a new entry with a fresh id, with the old id passed to updateMessageState.
            case 600:
                try {
                    showTwoButtonDialog(
                        "",
                        "是否重发消息?",
                        "取消",
                        "重发",
                        new DialogCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                int position = (Integer) result.getData();
                                ChatMessage message = messages.get(position);
                                messages.remove(message);
                                sendTextMessageTo(message.getAvatarUrl(), message.getRemoteUrl());
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // An agent was assigned: the name becomes the title, and sending is allowed from then
            // on.
            case 700:
                try {
                    Agent agent = (Agent) result.getData();
                    setTitle(agent.getName());
                    online = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // No agent is online: the title is the configured offline text or the fixed one,
            // sending is blocked, and the no-agent dialog opens.
            case 1000:
                try {
                    if (config != null && !TextUtils.isEmpty(config.getOfflineText())) {
                        setTitle(config.getOfflineText());
                    } else {
                        setTitle("没有客服在线");
                    }
                    online = false;
                    showNoAgentDialog(NO_AGENT_MESSAGE);
                } catch (Exception e) {
                }
                break;
            // Opens the image browser for the list position in the payload, choosing a source in
            // this order: the original local path kept in metadata if that file still exists, then
            // a cached copy named by the MD5 of the attachment tag plus "." and the token (the
            // file extension set in sendImageMessage), and finally the tag itself as a URL.
            case 1300:
                try {
                    int position = (Integer) result.getData();
                    UploadInfo info = messages.get(position).getAttachment();
                    Intent intent = new Intent();
                    intent.setClass(activity, ImageBrowerActivity.class);
                    String metadata = info.getMetadata();
                    if (!TextUtils.isEmpty(metadata) && new File(metadata).exists()) {
                        intent.putExtra("url", new File(metadata).getAbsolutePath());
                    } else {
                        File file = new File(StoragePaths.IMAGES_DIR + FileNameUtils.md5(info.getTag()) + "." + info.getToken());
                        if (file.exists()) {
                            intent.putExtra("url", file.getAbsolutePath());
                        } else {
                            intent.putExtra("url", info.getTag());
                        }
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The service confirmed a send; the first entry with the same local id is marked sent.
            case 1400:
                try {
                    ChatMessage message = (ChatMessage) result.getData();
                    for (ChatMessage cm : messages) {
                        if (TextUtils.equals(cm.getRemoteUrl(), message.getRemoteUrl())) {
                            cm.setRetryCount(0);
                            break;
                        }
                    }
                    chatAdapter.notifyDataSetInvalidated();
                } catch (Exception e) {
                }
                break;
            // Image upload reply as a JSON string whose upload_tag equals the local id given to
            // the uploader in sendImageMessage. getString throws when upload_tag is missing, which
            // drops the reply.
            case 1600:
                try {
                    String content = (String) result.getData();
                    JSONObject cObject = new JSONObject(content);
                    String tag = cObject.getString("upload_tag");
                    // On error every entry with that id is marked failed and the service's unread
                    // count for it is set to -1; on success the token is stored in avatarUrl and
                    // sent with sendTagCommand.
                    if (cObject.has("error")) {
                        for (ChatMessage cm : messages) {
                            if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, cm.getRemoteUrl())) {
                                cm.setRetryCount(-1);
                                messageService.setUnreadCount(tag, -1);
                            }
                        }
                        chatAdapter.notifyDataSetInvalidated();
                    } else {
                        String token = cObject.getJSONObject("data").getString("token");
                        for (ChatMessage cm : messages) {
                            if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, cm.getRemoteUrl())) {
                                cm.setAvatarUrl(token);
                            }
                        }
                        messageService.sendTagCommand(token, tag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1700:
                try {
                    JSONObject object = (JSONObject) result.getData();
                    // A live system message comes without an agent; the title changes only with one.
                    if (object.getJSONObject("value").has("agent")) {
                        Agent agent = ChatJsonParser.parseAgent(object.getJSONObject("value")
                                .getJSONObject("agent"));
                        setTitle(agent.getName());
                    }
                    // This local list shadows the messages field; addMessage still appends each
                    // parsed message to the field, keeping the parsed order.
                    List<ChatMessage> messages = ChatJsonParser.parseMessages(object.getJSONObject("value"));
                    int size = messages.size();
                    if (size >= 1) {
                        for (int i = 0;i<size;i++) {
                            ChatMessage message = messages.get(i);
                            addMessage(message);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            // Image resend after confirmation. A token and an id together mean the upload already
            // succeeded, since only case 1600 stores a token, so the image is sent again through
            // sendTagUpdate stamped with the current seconds. Otherwise the original local file is
            // compressed and uploaded again after the old id's unread record is cleared, or a
            // toast reports the missing file.
            case 2000:
                try {
                    showTwoButtonDialog(
                        "",
                        "是否重发图片?",
                        "取消",
                        "重发",
                        new DialogCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                int position = (Integer) result.getData();
                                ChatMessage cm = messages.get(position);
                                if (cm != null) {
                                    String avatarUrl = cm.getAvatarUrl();
                                    String remoteUrl = cm.getRemoteUrl();
                                    if (!TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(remoteUrl)) {
                                        messages.remove(cm);
                                        messageService.sendTagUpdate(avatarUrl, remoteUrl, "" + System.currentTimeMillis() / 1000L);
                                    } else {
                                        UploadInfo info = cm.getAttachment();
                                        if (info != null) {
                                            if (!TextUtils.isEmpty(info.getMetadata()) && new File(info.getMetadata()).exists()) {
                                                File imgFile = new File(info.getMetadata());
                                                messages.remove(cm);
                                                messageService.clearUnread(remoteUrl);
                                                sendImageFile(imgFile.getAbsolutePath());
                                            } else {
                                                showToast("图片不存在");
                                            }
                                        }
                                    }
                                }
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Voice upload reply, shaped like case 1600. On success the tag command for the token
            // is cancelled, and each matching entry gets the token and the remote URL as its
            // attachment tag in place of the local path.
            case 2100:
                try {
                    String content = (String) result.getData();
                    JSONObject cObject = new JSONObject(content);
                    String uploadTag = cObject.getString("upload_tag");
                    if (cObject.has("error")) {
                        for (ChatMessage cm : messages) {
                            if (!TextUtils.isEmpty(uploadTag) && TextUtils.equals(uploadTag, cm.getRemoteUrl())) {
                                cm.setRetryCount(-1);
                                messageService.setUnreadCount(uploadTag, -1);
                            }
                        }
                        chatAdapter.notifyDataSetInvalidated();
                    } else {
                        JSONObject dataObject = cObject.getJSONObject("data");
                        String avatarUrl = dataObject.getString("token");
                        messageService.cancelTagCommand(avatarUrl, uploadTag);
                        for (ChatMessage cm : messages) {
                            if (!TextUtils.isEmpty(uploadTag) && TextUtils.equals(uploadTag, cm.getRemoteUrl())) {
                                cm.setAvatarUrl(avatarUrl);
                                cm.getAttachment().setTag(dataObject.getString("url"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Session ended. online, requestSent and queueing are cleared so the next typing
            // starts a new request, and the keyboard and panel are closed.
            case 2200:
                try {
                    if (config != null && !TextUtils.isEmpty(config.getSubtitle())) {
                        setTitle(config.getSubtitle());
                    } else {
                        setTitle("会话已结束");
                    }
                    online = false;
                    requestSent = false;
                    queueing = false;
                    hidePanels();
                } catch (Exception e) {
                }
                break;
            // Voice resend after confirmation. An entry holding a token is sent again by
            // sendVoiceMessage using its attachment tag. Otherwise the tag is taken as a local
            // file path and uploaded again with resendVoice, or a toast reports the missing file.
            case 2300:
                try {
                    showTwoButtonDialog(
                        "",
                        "是否重发消息?",
                        "取消",
                        "重发",
                        new DialogCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                int position = (Integer) result.getData();
                                ChatMessage cm = messages.get(position);
                                messages.remove(cm);
                                String avatarUrl = cm.getAvatarUrl();
                                UploadInfo info = cm.getAttachment();
                                if (!TextUtils.isEmpty(avatarUrl) && info != null) {
                                    sendVoiceMessage(avatarUrl, info.getTag(), cm.getRemoteUrl());
                                } else {
                                    if (info != null) {
                                        File file = new File(info.getTag());
                                        if (file.exists()) {
                                            resendVoice(file.getAbsolutePath(), cm.getRemoteUrl());
                                        } else {
                                            showToast("音频文件不存在");
                                        }
                                    }
                                }
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A chooser supplied by config.getUserInfo() takes precedence. Otherwise a PickerPopup
            // is created once, titled by the configured button text, reused and not shown again
            // while open. Both map choice 0 or 1 to sendSessionRequest.
            case 2400:
                try {
                    if (config != null && config.getUserInfo() != null) {
                        config.getUserInfo().show(activity, new ChoiceCallback() {
                            @Override
                            public void onResult(int action) {
                                switch (action) {
                                    case 0:
                                        messageService.sendSessionRequest(0);
                                        break;
                                    case 1:
                                        messageService.sendSessionRequest(1);
                                        break;
                                }
                            }
                        });
                    } else {
                        if (pickerPopup == null) {
                            pickerPopup = new PickerPopup(activity);
                            pickerPopup.setListener(this);
                            if (config != null && !TextUtils.isEmpty(config.getButtonText())) {
                                pickerPopup.setTitle(config.getButtonText());
                            }
                        }
                        if (!pickerPopup.isShowing()) pickerPopup.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Appends a local SYSTEM entry whose text is the configured footer or a fixed one,
            // stamped in seconds; it is only added to the list and not handed to the service here.
            case 2500:
                try {
                    ChatMessage cm = new ChatMessage();
                    cm.setMessageType(MessageType.SYSTEM);
                    cm.setTimestamp(System.currentTimeMillis() / 1000L);
                    if (config != null && !TextUtils.isEmpty(config.getFooterText())) {
                        cm.setAvatarUrl(config.getFooterText());
                    } else {
                        cm.setAvatarUrl("感谢您的评价");
                    }
                    messages.add(cm);
                    chatAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Appends a batch at the end; the insert index messages.size() makes addAll behave
            // like a plain append.
            case 2600:
                try {
                    List<ChatMessage> cms = (List<ChatMessage>) result.getData();
                    this.messages.addAll(messages.size(), cms);
                    chatAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Appends the payload only when it is a ChatMessage; any other payload is ignored.
            case 2700:
                try {
                    Object data = result.getData();
                    if (data instanceof ChatMessage) {
                        messages.add((ChatMessage) data);
                        chatAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Not yet queued: the AI input gives way to the queue input, server messages are
            // fetched and queued is set. Already queued: the toast depends on whether the title
            // still shows the queue text that case 3100 sets.
            case 2800:
                try {
                    if (queued) {
                        if (isTitleShown()) {
                            if (TextUtils.equals("排队中...",getTitleText())){
                                showToast("排队中...");
                            }else {
                                showToast("已分配客服");
                            }
                        } else {
                            showToast("已分配客服");
                        }
                    } else {
                        animateAiIn();
                        messageService.fetchServerMessages();
                        queued = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Agents are unavailable. The flag makes the voice, emoji and others buttons stop
            // re-requesting, the payload becomes the title, and the dialog opens only for the
            // fixed no-agent title. The queue input slides back to the agent input.
            case 2900:
                try {
                    agentUnavailable = true;
                    String message = (String) result.getData();
                    setTitle(message);
                    if (TextUtils.equals("没有客服在线",message)){
                        showNoAgentDialog(NO_AGENT_MESSAGE);
                    }
                    animateQueueOut();
                    online = false;
                } catch (Exception e) {
                }
                break;
            // The dialog is built once and reused. Confirming cancels the queue only when a
            // queue-waiting entry is still in the list, then opens the feedback screen.
            case 3000:
                try {
                    if (queueDialog == null) {
                        queueDialog = new ConfirmDialog(activity);
                        queueDialog.setCancelable(false)
                            .setMessage("是否取消排队并留言?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("留言", new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                    if (hasQueueWaiting()) {
                                        messageService.cancelQueue();
                                    }
                                    Intent intent = new Intent(activity, FeedBackActivity.class);
                                    startActivity(intent);
                                }
                            });
                    }
                    queueDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The payload is a zero-based queue position, so 0 is shown as place 1 and 4 as place
            // 5. A negative value means no agent is available. The queue input is animated in if
            // it is not showing.
            case 3100:
                try {
                    queued = true;
                    queueing = true;
                    int position = (Integer) result.getData();
                    if (position >= 0) {
                        setTitle("排队中...");
                        showQueuePosition("您处于排队中的第" + (position + 1) + "位；");
                    } else {
                        setTitle("没有客服在线");
                        showNoAgentDialog(NO_AGENT_MESSAGE);
                    }
                    if (!queueLayout.isShown()) {
                        animateQueueIn();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Sets the title to the payload string.
            case 3200:
                try {
                    setTitle((String) result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // An agent took the queued user: the cancel dialog closes, the agent name becomes the
            // title, the waiting entry is removed and the agent input slides back in.
            case 3300:
                try {
                    if (queueDialog != null && queueDialog.isShowing()) {
                        queueDialog.dismiss();
                    }
                    Agent agent = (Agent) result.getData();
                    setTitle(agent.getName());
                    online = true;
                    removeQueueItem();
                    animateQueueOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Redraws the list and locks the queue input and its send button with a waiting hint;
            // case 3600 and the queue slide-in animations re-enable them.
            case 3400:
                try {
                    chatAdapter.notifyDataSetChanged();
                    queueInput.setHint("客服将很快处理您反馈的问题");
                    if (queueInput.isEnabled()) queueInput.setEnabled(false);
                    if (queueSendButton.isEnabled()) queueSendButton.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Queue update. With status "online" the zero-based index is shown one higher (index 2
            // gives place 3) in the existing waiting entry; if no such entry exists,
            // updateQueueText changes nothing.
            case 3500:
                try {
                    JSONObject object = (JSONObject) result.getData();
                    if (TextUtils.equals("online", object.getString("status"))) {
                        int index = object.getInt("index");
                        updateQueueText("您处于排队中的第" + (index + 1) + "位");
                    } else {
                        setTitle("没有客服在线");
                        showNoAgentDialog(NO_AGENT_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Queue cancelled: the saved queue text is cleared, the waiting entry is removed, the
            // queue input is unlocked with its normal hint, and queueing is reset.
            case 3600:
                try {
                    UserInfoProvider.saveQueue(getApplicationContext(), "", "");
                    showToast("取消成功");
                    removeQueueItem();
                    if (!queueInput.isEnabled()) queueInput.setEnabled(true);
                    queueInput.setHint("请输入一段文字描述您的问题");
                    if (!queueSendButton.isEnabled()) queueSendButton.setEnabled(true);
                    queueing = false;
                    setTitle("已取消排队");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // connectionCancelled suppresses later onSuccess and notifyError handling.
            case 3700:
                try {
                    connectionCancelled = true;
                    if (timeoutTimer != null) timeoutTimer.cancel();
                    setTitle("已取消连接");
                    unbindMessageService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the first queue-waiting entry is removed. The loop breaks right after the removal so
     * the for-each iterator is never advanced over the changed list.
     */
    private void removeQueueItem() {
        for (ChatMessage cm : messages) {
            if (cm != null && cm.getMessageType() == MessageType.QUEUE_WAITING) {
                messages.remove(cm);
                chatAdapter.notifyDataSetInvalidated();
                break;
            }
        }
    }

    private boolean hasQueueWaiting() {
        // This local shadows the queueing field, which this method never touches.
        boolean queueing = false;
        for (ChatMessage cm : messages) {
            if (cm != null && cm.getMessageType() == MessageType.QUEUE_WAITING) {
                queueing = true;
                break;
            }
        }
        return queueing;
    }

    /**
     * Rewrites the text of the first queue-waiting entry only.
     */
    private void updateQueueText(String text) {
        for (ChatMessage cm : messages) {
            if (cm.getMessageType() == MessageType.QUEUE_WAITING) {
                cm.setAvatarUrl(text);
                chatAdapter.notifyDataSetInvalidated();
                break;
            }
        }
    }

    /**
     * The entry is added 500 ms later from a new Timer thread, and only if no agent was assigned
     * in the meantime; the list change is posted to the UI thread.
     */
    private void showQueuePosition(final String message) {
        try {
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!online) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessage cm = new ChatMessage();
                                cm.setSent(false);
                                cm.setAvatarUrl(message);
                                long time = System.currentTimeMillis() / 1000L;
                                cm.setRemoteUrl("" + time);
                                cm.setRetryCount(1);
                                cm.setRead(true);
                                cm.setMessageType(MessageType.QUEUE_WAITING);
                                cm.setTimestamp(time);
                                cm.setNickname("chat.msg");
                                messages.add(cm);
                                chatList.scrollToBottom();
                                chatAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleShareIntent() {
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            if (TextUtils.equals(Intent.ACTION_SEND, action) && !TextUtils.isEmpty(type)) {
                if (TextUtils.equals("text/plain", type)) {
                    String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                    sendTextMessage(text);
                } else if (type.startsWith("image/")) {
                    Uri parcelableExtra = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (parcelableExtra != null) {
                        String path = UriUtils.getPathFromUri(activity, parcelableExtra);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                sendImageFile(file.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the agent input, then asks the service for history in ascending order. It scans from
     * the end for the newest entry with a positive getMsgType and passes that value; an empty list
     * passes 0. If the list has entries but none positive, no history request is made.
     */
    private void loadHistory() {
        try {
            if (!agentLayout.isShown()) {
                agentLayout.setVisibility(View.VISIBLE);
            }
            if (messages.size() > 0) {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    ChatMessage cm = messages.get(i);
                    if (cm != null && cm.getMsgType() > 0) {
                        messageService.loadHistory(cm.getMsgType(),"asc",0);
                        break;
                    }
                }
            } else {
                messageService.loadHistory(0,"asc",0);
            }
            // After the history request, every pending "chat.msg" entry is resent, the same filter
            // case 11 uses.
            for (ChatMessage cm : messages) {
                if (cm.getRetryCount() == 1 && TextUtils.equals("chat.msg", cm.getNickname())) {
                    messageService.resendMessage(cm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbinds only while a service reference is held; any exception from unbindService is
     * swallowed.
     */
    private void unbindMessageService() {
        try {
            if (messageService != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts its own timeout only when requestConnection did not. userInfo must already be set by
     * initChatSession or onSuccess. The parameters go to the service as a query string under
     * "url".
     */
    private void bindMessageService() {
        try {
            if (!connectRequested){
                startConnectTimeout();
            }
            Intent intent = new Intent(activity, MessageService.class);
            // The app id comes from the stored user info, while the chat id and user id come from
            // userInfo.
            String params = "kchatid=" + userInfo.getChatId()
                + "&kf5_user_id=" + userInfo.getKf5UserId()
                + "&appid=" + UserInfoProvider.getUserInfo(activity).getAppId()
                + "&version=1.4&uuid=" + CommonUtils.getDeviceUuid((Context) activity);
            intent.putExtra("url", params);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type 0 requests the missing permissions, 1 shows the settings dialog, 2 quits.
     */
    private boolean checkPermissions(int type, int requestCode, String... permissions) {
        // Runs the action for requestCode only when every listed permission is held, and returns
        // true only then. For example, type 0 with the camera arrays when storage is already held
        // requests just the camera permission under code 0x11. That reply then comes back through
        // onRequestPermissionsResult as type 1.
        boolean canOpen = false;
        try {
            if (EasyPermissions.hasPermissions(this, permissions)) {
                // REQUEST_RECORD_AUDIO has no case here; its caller starts recording itself when
                // true is returned.
                switch (requestCode) {
                    case REQUEST_PHONE_STATE:
                        bindMessageService();
                        break;
                    case REQUEST_CAMERA_PERMISSION:
                        openCamera();
                        break;
                    case REQUEST_STORAGE:
                        // The selector is opened without its own camera entry and limited to one
                        // image; its result returns under REQUEST_PICK_IMAGE.
                        Intent intent = new Intent(activity, ImageSelectorActivity.class);
                        //是否显示调用相机拍照
                        intent.putExtra("show_camera", false);
                        // 最大图片选择数量
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("select_count_mode", MODE_ONE);
                        startActivityForResult(intent, REQUEST_PICK_IMAGE);
                        break;
                }
                canOpen = true;
            } else {//没有获取到权限
                if (type == 0) {
                    // Only the permissions still missing are requested, copied into an array in
                    // their original order.
                    List<String> needs = new ArrayList<>();
                    for (int i = 0; i < permissions.length; i++) {
                        if (!EasyPermissions.hasPermissions(this, permissions[i])) {
                            needs.add(permissions[i]);
                        }
                    }
                    String[] array = new String[needs.size()];
                    for (int i = 0; i < needs.size(); i++) {
                        array[i] = needs.get(i);
                    }
                    ActivityCompat.requestPermissions(this, array, requestCode);
                } else if (type == 1) {
                    showPermissionDialog(requestCode);
                } else if (type == 2) {
                    hideLoading();
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canOpen;
    }

    /**
     * Type 1 runs the action when the user granted everything and otherwise offers the settings
     * screen.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissions(1, requestCode, permissions);
    }

    /**
     * Builds a prompt from the app label and one resource string per missing permission, each
     * followed by ";". Confirming opens this app's settings page.
     */
    private void showPermissionDialog(final int requestCode) {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            String label = (String)packageManager.getApplicationLabel(applicationInfo);
            StringBuilder sb = new StringBuilder();
            sb.append("是否进入设置界面允许").append(label);
            switch (requestCode) {
                case REQUEST_PHONE_STATE:
                    if (!EasyPermissions.hasPermissions(activity, PHONE_PERMISSIONS[0])) {
                        sb.append(getStringByName("kf5_call_phone")).append(";");
                    }
                    if (!EasyPermissions.hasPermissions(activity, PHONE_PERMISSIONS[1])) {
                        sb.append(getStringByName("kf5_write_external_storage")).append(";");
                    }
                    break;
                case REQUEST_CAMERA_PERMISSION:
                    if (!EasyPermissions.hasPermissions(activity, CAMERA_PERMISSIONS[0])) {
                        sb.append(getStringByName("kf5_camera")).append(";");
                    }
                    if (!EasyPermissions.hasPermissions(activity, CAMERA_PERMISSIONS[1])) {
                        sb.append(getStringByName("kf5_write_external_storage")).append(";");
                    }
                    break;
                case REQUEST_RECORD_AUDIO:
                    if (!EasyPermissions.hasPermissions(activity, RECORD_PERMISSIONS[0])) {
                        sb.append(getStringByName("kf5_write_external_storage")).append(";");
                    }
                    if (!EasyPermissions.hasPermissions(activity, RECORD_PERMISSIONS[1])) {
                        sb.append(getStringByName("kf5_record")).append(";");
                    }
                    break;
                case REQUEST_STORAGE:
                    if (!EasyPermissions.hasPermissions(activity, STORAGE_PERMISSIONS)) {
                        sb.append(getStringByName("kf5_write_external_storage")).append(";");
                    }
                    break;
            }
            sb.append("\n不允许将无法正常工作!");
            new AlertDialog.Builder(activity)
                .setMessage(sb.toString())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        // The settings page is started under the same code, so onActivityResult
                        // rechecks the same permissions when the user returns.
                        startActivityForResult(intent, requestCode);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a declined phone-state prompt closes the activity, since the
                        // service is bound only after that permission is held.
                        if (requestCode == REQUEST_PHONE_STATE) {
                            hideLoading();
                            finish();
                        }
                    }
                }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the starting title and the panel bookkeeping, then installs the keyboard tracker. The
     * decor view is used when a window exists and the root view otherwise.
     */
    private void initLayoutListeners() {
        try {
            if (config != null && !TextUtils.isEmpty(config.getLabelText())) {
                if (config.isShowHeader()) setTitle(config.getLabelText());
            } else {
                this.setTitle("正在连接...");
            }
            panelButtons = new HashMap<View, PanelButton>();
            hiddenViews = new ArrayList<View>();
            if (this.getWindow() != null) {
                decorView = this.getWindow().getDecorView();
            } else {
                decorView = rootView;
            }
            panelView = containerLayout;
            mainContainer = rootView;
            sendButton = sendMessageText;
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs on every layout pass. It re-measures first, so keyboardShown and
                    // panelState below reflect this pass.
                    onKeyboardLayoutChanged();
                    if (keyboardShown) {
                        // When the keyboard is open with state 1, panels are hidden and the chat
                        // list's scroll is locked. The panel view is then shown again, so it keeps
                        // the keyboard's height reserved below the input.
                        if (panelState == 1) {
                            hideAllViews();
                            chatList.lockScroll();
                        }
                        showView(panelView);
                    } else {
                        // With the keyboard closed, the panel stays visible only while the emoji
                        // or attachment state (16 or 17) is selected.
                        if (panelState == 0) {
                            hideView(panelView);
                        } else {
                            showView(panelView);
                        }
                    }
                }
            });
            // addHiddenView runs before each registration, so containerLayout is listed twice;
            // hiding it twice has no effect because hideView skips views that are already GONE.
            this.addHiddenView(containerLayout);
            this.registerPanelButton(othersButton, 17, containerLayout);
            this.addHiddenView(containerLayout);
            this.registerPanelButton(emojiButton, 16, containerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cached messages are loaded with timestamp 0, whereas paging in onScrollStateChanged passes
     * the oldest shown timestamp. The adapter is attached only here, after the data is in the
     * list.
     */
    private void loadMessages() {
        try {
            messages.addAll(messageService.loadMessages(0L));
            chatList.setAdapter(chatAdapter);
            chatList.scrollToBottom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void hideKeyboard() {
        try {
            // HIDE_NOT_ALWAYS hides the keyboard only when it was not forced open.
            if (chatInput != null) {
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(chatInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showKeyboard() {
        try {
            if (chatInput != null) {
                // Focus is requested first because the input method attaches to the focused view.
                chatInput.requestFocus();
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(chatInput, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideView(View view) {
        try {
            // Changes visibility only when it differs, so repeated calls during layout passes
            // change nothing.
            if ((view != null) && (view.getVisibility()!= View.GONE)) {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideAllViews() {
        try {
            for (int i = 0; i < hiddenViews.size(); i++) {
                hideView(hiddenViews.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the state to nothing open, then closes the keyboard and the panel.
     */
    public void hidePanels() {
        try {
            panelState = 0;
            hideKeyboard();
            hideView(panelView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showView(View view) {
        if ((view != null) && (view.getVisibility() != View.VISIBLE)) view.setVisibility(View.VISIBLE);
    }

    /**
     * The bottom gap is the decor view's hit-rect bottom minus the visible frame's bottom. For a
     * 1920 px decor view whose visible frame ends at 1100 with baseWindowBottom 120, the gap is
     * 820. That exceeds the navigation bar, so keyboardOffset becomes 700, the panel is set to 700
     * px and the root is sized to end at 1800, the bottom it had with the keyboard closed.
     */
    @SuppressLint("NewApi")
    private void onKeyboardLayoutChanged() {
        try {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            Rect outRect = new Rect();
            decorView.getHitRect(outRect);
            int bottomOffset = outRect.bottom - r.bottom;
            // With an unchanged gap the same target is reapplied; adjustContentHeight skips the
            // layout request when the height already matches.
            if (lastBottomOffset == bottomOffset) {
                adjustContentHeight(keyboardShown ? r.bottom + keyboardOffset : r.bottom);
            } else {
                lastBottomOffset = bottomOffset;
                if (bottomOffset > navBarHeight) { // keyboard changed from
                    // hide to visible
                    keyboardOffset = bottomOffset - baseWindowBottom;
                    int offset = keyboardOffset;
                    if (keyboardHeight != offset) {
                        keyboardHeight = offset;
                        panelView.getLayoutParams().height = offset;
                        panelView.requestLayout();
                    }
                    keyboardShown = true;
                    panelState = 1;
                    adjustContentHeight(r.bottom + keyboardOffset);
                } else {// keyboard changed from visible to hide
                    // When the keyboard is closed, the gap (for example 120 for a navigation bar)
                    // becomes the new base for the next keyboard measurement.
                    if (bottomOffset != baseWindowBottom) {
                        baseWindowBottom = bottomOffset;
                    }
                    adjustContentHeight(r.bottom);
                    keyboardShown = false;
                    // Only the keyboard state is reset here; an open emoji or attachment state
                    // survives the keyboard closing.
                    if (panelState == 1) {
                        panelState = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A later registration for the same button replaces the earlier one, since the map is keyed by
     * the button view.
     */
    protected void registerPanelButton(View button, int pos, View panel) {
        try {
            panelButtons.put(button, new PanelButton(pos, panel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void addHiddenView(View view) {
        try {
            hiddenViews.add(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The root height becomes the target bottom minus its hit-rect top and its y position in the
     * window. l holds the window location because getLocationInWindow overwrites the screen
     * location. The layout is requested only when the height changes, since each request starts
     * another layout pass and reruns the global layout listener.
     */
    public void adjustContentHeight(int bottom) {
        try {
            Rect outRect = new Rect();
            mainContainer.getHitRect(outRect);
            int[] l = new int[2];
            mainContainer.getLocationOnScreen(l);
            mainContainer.getLocationInWindow(l);
            int height = bottom - outRect.top - l[1];
            if (height != mainContainer.getLayoutParams().height) {
                mainContainer.getLayoutParams().height = height;
                mainContainer.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the platform's navigation_bar_height dimension by name; the result is 0 when that
     * resource is missing or the lookup throws.
     */
    private static int getNavigationBarHeight(Context context) {
        int result = 0;
        try {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // Text is sent only while online and the input is cleared after; otherwise the
            // no-agent dialog opens and the typed text stays.
            if (v == sendButton) {
                if (online) {
                    sendTextMessage(chatInput.getText().toString());
                    chatInput.setText("");
                } else {
                    showNoAgentDialog(NO_AGENT_MESSAGE);
                }
            } else if (v == voiceButton) {
                // Offline with agents not yet reported unavailable, a tap only starts the session
                // request; otherwise it switches between voice and text input.
                if (!online && !agentUnavailable) {
                    sendInitialRequest();
                } else {
                    if (recordButton.getVisibility() == View.GONE) {
                        // Rotating 0 to 90 with fillAfter keeps the icon turned while in record
                        // mode. The keyboard and panels are closed when the animation starts, and
                        // the icon is swapped.
                        RotateAnimation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        animation.setFillAfter(true);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                hideKeyboard();
                                hideAllViews();
                                hidePanels();
                                voiceButton.setImageDrawable(getDrawableByName("kf5_chat_by_text"));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }
                        });
                        voiceButton.setAnimation(animation);
                        animation.start();
                        recordButton.setVisibility(View.VISIBLE);
                        editLayout.setVisibility(View.GONE);
                    } else {
                        // The reverse rotation returns the icon to the voice drawable and shows
                        // the keyboard when the animation ends.
                        RotateAnimation animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        animation.setFillAfter(false);
                        voiceButton.setAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                voiceButton.setImageDrawable(getDrawableByName("kf5_chat_by_voice"));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                showKeyboard();
                            }
                        });
                        animation.start();
                        recordButton.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (v == rightTextView) {
                // With the show-hint flag, or with no config at all, the attachment menu is built
                // once and reused. Otherwise the configured layout action opens, falling back to
                // the feedback list screen.
                if (config != null) {
                    if (config.isShowHint()) {
                        if (attachmentMenu == null)
                            attachmentMenu = new AttachmentMenu(activity, rightTextView, this);
                        attachmentMenu.show();
                    } else {
                        LayoutAction action = config.getLayoutStyle();
                        if (action != null) {
                            action.open(activity);
                        } else {
                            startActivity(new Intent(activity,LookFeedBackActivity.class));
                        }
                    }
                } else {
                    if (attachmentMenu == null)
                        attachmentMenu = new AttachmentMenu(activity, rightTextView, this);
                    attachmentMenu.show();
                }
            } else if (v == emojiButton) {
                if (!online && !agentUnavailable) {
                    sendInitialRequest();
                } else {
                    // The same toggle is used by both panel buttons. Tapping the open panel again
                    // reverts to the keyboard. Tapping while the keyboard is open hides the
                    // keyboard and shows the panel. From any other state the other panels are
                    // hidden first.
                    PanelButton button = panelButtons.get(emojiButton);
                    if (button != null) {
                        int st = button.getPosition();
                        View panel = button.getView();
                        if (panelState == st) {
                            panelState = 0;
                            showView(panelView);
                            showKeyboard();
                        } else if (panelState == 1) {
                            panelState = st;
                            hideKeyboard();
                            showView(panel);
                            showView(panelView);
                        } else {
                            panelState = st;
                            hideAllViews();
                            showView(panel);
                            showView(panelView);
                        }
                    }
                    // The emoji fragment replaces the container's content on every tap, including
                    // the tap that reverts to the keyboard.
                    showFragment(EmojiFragment.newInstance(false));
                }
            } else if (v == othersButton) {
                if (!online && !agentUnavailable) {
                    sendInitialRequest();
                } else {
                    // In record mode the text input is restored first, and the voice icon rotates
                    // back without opening the keyboard.
                    if (recordButton.isShown()) {
                        recordButton.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                        editLayout.setFocusable(false);
                        RotateAnimation animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        animation.setFillAfter(false);
                        voiceButton.setAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                voiceButton.setImageDrawable(getDrawableByName("kf5_chat_by_voice"));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }
                        });
                        animation.start();
                    }
                    PanelButton button = panelButtons.get(othersButton);
                    if (button != null) {
                        int st = button.getPosition();
                        View panel = button.getView();
                        if (panelState == st) {
                            panelState = 0;
                            showView(panelView);
                            showKeyboard();
                        } else if (panelState == 1) {
                            panelState = st;
                            hideKeyboard();
                            showView(panel);
                            showView(panelView);
                        } else {
                            panelState = st;
                            hideAllViews();
                            showView(panel);
                            showView(panelView);
                        }
                    }
                    // The image-choice fragment fills the panel; its choices arrive in onChoice.
                    showFragment(ImageChoiceFragment.newInstance());
                }
            } else if (v == aiSendText) {
                sendAiMessage();
            } else if (v == aiToAgentButton) {
                // Shows the configured hint or the fixed assigning title, swaps the AI input for
                // the queue input and asks the service for server messages.
                if (config!=null&&!TextUtils.isEmpty(config.getHintText())){
                    setTitle(config.getHintText());
                }else {
                    setTitle("正在分配客服...");
                }
                animateAiIn();
                messageService.fetchServerMessages();
            } else if (v == queueSendButton) {
                sendQueueText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPopupItemSelected(PickerPopup popup, int position) {
        // The popup closes before the choice is sent; position 0 or 1 becomes sendSessionRequest,
        // and other positions send nothing.
        popup.dismiss();
        switch (position) {
            case 0:
                if (messageService != null) messageService.sendSessionRequest(0);
                break;
            case 1:
                if (messageService != null) messageService.sendSessionRequest(1);
                break;
        }
    }

    @Override
    public void onAudioRecorded(float seconds, String filepath) {
        // Only a recording with a file path is sent; the duration argument is not used.
        if (!TextUtils.isEmpty(filepath)) {
            sendVoiceFile(filepath);
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiInputHelper.input(chatInput, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiInputHelper.backspace(chatInput);
    }

    @Override
    public void onSuccess(final int code, final String message, final Contact contact) {
        // The reply is handled on the UI thread because it changes dialogs and starts binding.
        // After case 3700 it is ignored. Code 0 stores the contact and continues to the
        // phone-state check; any other code shows the message as an error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!connectionCancelled) {
                        if (code == 0) {
                            userInfo = contact;
                            checkPermissions(0, REQUEST_PHONE_STATE, PHONE_PERMISSIONS);
                        } else {
                            showErrorDialog(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void notifyError() {
        // Cancels the connect timeout and hides the loading view even after a cancelled
        // connection; only the failure toast is suppressed then.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (timeoutTimer != null){
                        timeoutTimer.cancel();
                    }
                    hideLoading();
                    if (!connectionCancelled) {
                        showRequestFailedToast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning from the settings page: the phone-state recheck (type 2) closes the
            // activity if still denied, while the other checks (type -1) only run their action
            // when granted.
            case REQUEST_PHONE_STATE:
                checkPermissions(2, REQUEST_CODE_PHONE, PHONE_PERMISSIONS);
                break;
            case REQUEST_CAMERA_PERMISSION:
                checkPermissions(-1, REQUEST_CAMERA_PERMISSION, CAMERA_PERMISSIONS);
                break;
            case REQUEST_RECORD_AUDIO:
                checkPermissions(-1, REQUEST_RECORD_AUDIO, RECORD_PERMISSIONS);
                break;
            case REQUEST_STORAGE:
                checkPermissions(-1, REQUEST_STORAGE, STORAGE_PERMISSIONS);
                break;
            default:
                // Camera and image-picker results are dropped while offline, and the title reports
                // the session as ended.
                if (!online) {
                    showToast("会话已结束");
                    setTitle("会话已结束");
                } else if (resultCode == RESULT_OK) {
                    switch (requestCode) {
                        case REQUEST_CAMERA: // 调用相机拍照
                            try {
                                if (cameraFile != null) {
                                    // The captured file is announced to the media scanner before
                                    // it is compressed and sent.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(cameraFile);
                                    intent.setData(uri);
                                    sendBroadcast(intent);
                                    sendImageFile(cameraFile.getAbsolutePath());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case REQUEST_PICK_IMAGE:// 本地相册
                            if (data != null) {
                                try {
                                    // The selector returns its picked paths under select_result;
                                    // each path is sent as a separate image.
                                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                                    if (images != null) {
                                        for (int i = 0; i < images.size(); i++) {
                                            sendImageFile(images.get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            break;
                    }

                } else {
                    switch (requestCode) {
                        case REQUEST_CAMERA:
                            // A cancelled capture deletes the empty file openCamera created
                            // beforehand.
                            if (cameraFile != null) {
                                cameraFile.delete();
                            }
                            break;
                        default:
                            break;
                    }

                }
                break;
        }
    }

    /**
     * Missing or nonexistent paths are skipped. The compressor is created once and reused, with a
     * new file and listener set for each call. A successful compression sends the original path
     * along with the compressed file; a compression error sends nothing.
     */
    private void sendImageFile(String metadata) {
        try {
            if (!TextUtils.isEmpty(metadata)) {
                final File sourceFile = new File(metadata);
                if (sourceFile.exists()) {
                    if (imageCompressor == null) {
                        imageCompressor = new CompressBuilder();
                    }
                    imageCompressor
                        .setFile(sourceFile)
                        .setListener(new CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                String path = sourceFile.getAbsolutePath();
                                String target = file.getAbsolutePath();
                                sendImageMessage(path, target);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A configured offline action replaces the dialog completely. When config is set but neither
     * an offline action is given nor the enabled flag set, nothing is shown. Otherwise confirming
     * opens the configured icon action or the default navigator.
     */
    private void showNoAgentDialog(String tip) {
        try {
            if (config != null) {
                if (config.getOfflineAction() != null) {
                    config.getOfflineAction().open(activity);
                } else if (config.isEnabled()) {
                    String tag = config.getTag();
                    showTwoButtonDialog("",
                        TextUtils.isEmpty(tag) ? tip : tag, "取消", "确定",
                        new DialogCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                ClickAction action = config.getIconStyle();
                                if (action != null) {
                                    action.open(activity);
                                } else {
                                    ChatNavigator.INSTANCE.open(activity);
                                }
                            }
                        });
                }
            } else {
                showTwoButtonDialog("",
                    tip, "取消", "确定", new DialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            ChatNavigator.INSTANCE.open(activity);
                        }
                    });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a pending IMAGE entry that keeps the original path in metadata and its extension as
     * token, saves it, then uploads the compressed file with the entry's id as the tag. The reply
     * comes back as case 1600.
     */
    private void sendImageMessage(String path, String compressedPath) {
        try {
            ChatMessage cm = new ChatMessage();
            cm.setSent(false);
            cm.setAvatarUrl("");
            long time = System.currentTimeMillis() / 1000L;
            cm.setRemoteUrl("" + time);
            cm.setRetryCount(1);
            cm.setRead(true);
            cm.setMessageType(MessageType.IMAGE);
            cm.setTimestamp(time);
            cm.setNickname("chat.upload");
            cm.setSendState(1);
            File file = new File(path);
            UploadInfo info = new UploadInfo();
            info.setMetadata(path);
            info.setName(file.getName());
            info.setToken(CommonUtils.getFileExtension(file.getName()));
            cm.setAttachment(info);
            messages.add(cm);
            chatList.scrollToBottom();
            chatAdapter.notifyDataSetChanged();
            messageService.saveMessage(cm);
            Downloader.getInstance(activity).upload(activity, new File(compressedPath), info, cm.getRemoteUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The photo goes to a new UUID-named .jpg in the images directory. Parent folders and an empty
     * file are created first, and its file URI is passed as the camera's output; the result
     * returns under REQUEST_CAMERA.
     */
    private void openCamera() {
        try {
            cameraFile = new File(StoragePaths.IMAGES_DIR + UUID.randomUUID() + ".jpg");
            if (!cameraFile.exists()) {
                cameraFile.getParentFile().mkdirs();
            }
            cameraFile.createNewFile();
            Intent intent = new Intent();
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(cameraFile));
            intent.putExtra("orientation", 0);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends, scrolls to the bottom and invalidates the adapter so every visible row rebuilds.
     */
    private void addMessage(ChatMessage message) {
        try {
            messages.add(message);
            chatList.scrollToBottom();
            chatAdapter.notifyDataSetInvalidated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendTextMessage(String text) {
        // TextUtils.isEmpty already covers null and length 0, so only non-empty text is sent;
        // whitespace-only text is not filtered here.
        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            try {
                // Builds a pending text entry whose id and timestamp are the current seconds,
                // shows it, then hands it to the service.
                ChatMessage cm = new ChatMessage();
                cm.setSent(false);
                cm.setAvatarUrl(text);
                long time = System.currentTimeMillis() / 1000L;
                cm.setRemoteUrl("" + time);
                cm.setRetryCount(1);
                cm.setRead(true);
                cm.setMessageType(MessageType.TEXT);
                cm.setTimestamp(time);
                cm.setNickname("chat.msg");
                messages.add(cm);
                chatList.scrollToBottom();
                chatAdapter.notifyDataSetChanged();
                messageService.sendMessage(cm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Text typed while queued is added as a pending entry and passed to withdrawMessage; the input
     * is cleared only after the service call returns.
     */
    private void sendQueueText() {
        if (!TextUtils.isEmpty(queueInput.getText())) {
            try {
                ChatMessage cm = new ChatMessage();
                cm.setSent(false);
                cm.setAvatarUrl(queueInput.getText().toString());
                long time = System.currentTimeMillis() / 1000L;
                cm.setRemoteUrl("" + time);
                cm.setRetryCount(1);
                cm.setRead(true);
                cm.setMessageType(MessageType.TEXT);
                cm.setTimestamp(time);
                cm.setNickname("chat.msg");
                messages.add(cm);
                chatList.scrollToBottom();
                chatAdapter.notifyDataSetChanged();
                messageService.withdrawMessage(cm);
                queueInput.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the text saved from an earlier queued session. Its tag is a seconds string used as
     * both id and timestamp, and retryCount 0 keeps it out of the resend loops. If the message is
     * saved but the tag is empty, Long.valueOf throws and nothing is added.
     */
    private void restoreLastSession() {
        try {
            String message = UserInfoProvider.getQueueMessage(getApplicationContext());
            String tag = UserInfoProvider.getQueueTag(getApplicationContext());
            if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(tag)) {
                ChatMessage cm = new ChatMessage();
                cm.setSent(false);
                cm.setAvatarUrl(message);
                cm.setRemoteUrl(tag+"");
                cm.setRetryCount(0);
                cm.setRead(true);
                cm.setMessageType(MessageType.TEXT);
                cm.setTimestamp(Long.valueOf(tag).longValue());
                cm.setNickname("chat.msg");
                messages.add(cm);
                chatList.scrollToBottom();
                chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty AI input sends nothing. The input is cleared before the service call, and the text
     * and the pending entry are both passed to sendAiMessage.
     */
    private void sendAiMessage() {
        String text = aiInput.getText().toString();
        if (text.length()>0){
            try {
                ChatMessage cm = new ChatMessage();
                cm.setSent(false);
                cm.setAvatarUrl(text);
                long time = System.currentTimeMillis() / 1000L;
                cm.setRemoteUrl("" + time);
                cm.setRetryCount(1);
                cm.setRead(true);
                cm.setMessageType(MessageType.AI_MESSAGE);
                cm.setTimestamp(time);
                cm.setNickname("chat.msg");
                messages.add(cm);
                chatList.scrollToBottom();
                chatAdapter.notifyDataSetChanged();
                aiInput.setText("");
                messageService.sendAiMessage(text,cm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resends a voice entry whose upload already has a token. The new entry keeps the given path
     * or URL as its attachment tag, and the service receives the token and the old id. While
     * offline only the dialog is shown.
     */
    private void sendVoiceMessage(String avatarUrl, String metadata, String remoteUrl) {
        try {
            if (online) {
                ChatMessage cm = new ChatMessage();
                cm.setSent(false);
                cm.setRetryCount(1);
                cm.setMessageType(MessageType.VOICE);
                long time = System.currentTimeMillis() / 1000L;
                cm.setTimestamp(time);
                cm.setRemoteUrl("" + time);
                cm.setRead(true);
                cm.setSendState(1);
                cm.setNickname("chat.upload");
                File file = new File(metadata);
                UploadInfo info = new UploadInfo();
                info.setName(file.getName());
                info.setTag(metadata);
                info.setToken(CommonUtils.getFileExtension(file.getName()));
                cm.setAttachment(info);
                messages.add(cm);
                chatList.scrollToBottom();
                chatAdapter.notifyDataSetChanged();
                messageService.sendTaggedMessage(cm, avatarUrl, remoteUrl);
            } else {
                showNoAgentDialog(NO_AGENT_MESSAGE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a fresh recording. The entry is cached by the service, then the file is uploaded with
     * the entry's id as the tag. The reply comes back as case 2100.
     */
    private void sendVoiceFile(String metadata) {
        try {
            if (online) {
                ChatMessage cm = new ChatMessage();
                cm.setSent(false);
                cm.setRetryCount(1);
                cm.setMessageType(MessageType.VOICE);
                long time = System.currentTimeMillis() / 1000L;
                cm.setTimestamp(time);
                cm.setRemoteUrl("" + time);
                cm.setRead(true);
                cm.setSendState(1);
                cm.setNickname("chat.upload");
                UploadInfo info = new UploadInfo();
                File file = new File(metadata);
                info.setTag(metadata);
                info.setName(file.getName());
                info.setToken(CommonUtils.getFileExtension(file.getName()));
                cm.setAttachment(info);
                messages.add(cm);
                chatList.scrollToBottom();
                chatAdapter.notifyDataSetChanged();
                messageService.cacheMessage(cm);

                Downloader.getInstance(activity).upload(activity, file, cm.getRemoteUrl());
            } else {
                showNoAgentDialog(NO_AGENT_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendVoiceFile, but the old id's unread record is cleared first so the failed attempt
     * is not kept alongside the new one.
     */
    private void resendVoice(String metadata, String remoteUrl) {
        try {
            if (online) {
                ChatMessage cm = new ChatMessage();
                cm.setSent(false);
                cm.setRetryCount(1);
                cm.setMessageType(MessageType.VOICE);
                long time = System.currentTimeMillis() / 1000L;
                cm.setTimestamp(time);
                cm.setRemoteUrl("" + time);
                cm.setRead(true);
                cm.setSendState(1);
                cm.setNickname("chat.upload");
                UploadInfo info = new UploadInfo();
                File file = new File(metadata);
                info.setTag(metadata);
                info.setToken(CommonUtils.getFileExtension(file.getName()));
                info.setName(file.getName());
                cm.setAttachment(info);
                messages.add(cm);
                chatList.scrollToBottom();
                chatAdapter.notifyDataSetChanged();
                messageService.clearUnread(remoteUrl);
                messageService.cacheMessage(cm);
                Downloader.getInstance(activity).upload(activity, file, cm.getRemoteUrl());
            } else {
                showNoAgentDialog(NO_AGENT_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends text as a new entry with a fresh id and hands the old id to updateMessageState. A
     * null text throws inside the try and sends nothing.
     */
    private void sendTextMessageTo(String avatarUrl, String remoteUrl) {
        try {
            if (avatarUrl.length() > 0) {
                ChatMessage cm = new ChatMessage();
                cm.setSent(false);
                cm.setAvatarUrl(avatarUrl);
                long time = System.currentTimeMillis() / 1000L;
                cm.setRemoteUrl("" + time);
                cm.setRetryCount(1);
                cm.setRead(true);
                cm.setMessageType(MessageType.TEXT);
                cm.setTimestamp(time);
                cm.setNickname("chat.msg");
                messages.add(cm);
                chatList.scrollToBottom();
                chatAdapter.notifyDataSetChanged();
                messageService.updateMessageState(cm, remoteUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change closes the keyboard and panels. Image loading pauses during a
        // fling and resumes otherwise.
        hidePanels();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            ImageLoadManager.getInstance().pause();
        } else {
            ImageLoadManager.getInstance().resume();
        }
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                try {
                    int firstVisibleItemPosition = chatList.getFirstVisiblePosition();
                    // At rest with the first row at the top, older messages are requested from the
                    // oldest shown timestamp. An empty reply ends paging for the list view.
                    if (firstVisibleItemPosition == 0 && messages.size()>=1) {
                        chatList.startLoading();
                        List<ChatMessage> topMessages = messageService.loadMessages(messages.get(0).getTimestamp());
                        if (topMessages != null){
                            if (topMessages.size() < 1) {
                                chatList.finishLoading();
                            } else {
                                chatList.completeLoading();
                                List<ChatMessage> temp = new ArrayList<>();
                                // The returned page is reversed before being put in front.
                                // setSelection with the page size keeps the previously first
                                // message at the top, so for a page of 20 the view stays on row
                                // 20.
                                for (int i = topMessages.size()-1;i>=0;i--) {
                                    ChatMessage message = topMessages.get(i);
                                    temp.add(message);
                                }
                                messages.addAll(0,temp);
                                chatAdapter.notifyDataSetChanged();
                                chatList.setSelection(topMessages.size());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes an open panel first and finishes only when no panel is showing; false is
        // returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (panelView.getVisibility() == View.VISIBLE) {
                hideAllViews();
                hidePanels();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onChoice(int position) {
        // Choice 1 opens the camera and 2 the image selector, each behind its permission check;
        // while offline only the no-agent dialog is shown.
        if (online) {
            if (position == 1) {
                checkPermissions(0, REQUEST_CAMERA_PERMISSION, CAMERA_PERMISSIONS);
            } else if (position == 2) {
                checkPermissions(0, REQUEST_STORAGE, STORAGE_PERMISSIONS);
            }
        } else {
            showNoAgentDialog(NO_AGENT_MESSAGE);
        }
    }

    @Override
    public void onSettingChoice(int setting) {
        // Setting 1 opens the default chat navigator and 2 its settings screen; other values do
        // nothing.
        if (setting == 1) {
            ChatNavigator.INSTANCE.open(activity);
        } else if (setting == 2) {
            ChatNavigator.INSTANCE.openSettings(activity);
        }
    }

    /**
     * Slides the agent input out, then hides it, shows the queue input and slides that in. The
     * queue input and its button are unlocked with the default hint when the slide-in ends.
     */
    private void animateQueueIn() {
        try {
            int animationId = getStyleByName("kf5_anim_out_to_bottom");
            Animation animation = AnimationUtils.loadAnimation(activity, animationId);
            animation.setFillAfter(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (agentLayout.isShown()) agentLayout.setVisibility(View.GONE);
                    if (!queueLayout.isShown()) queueLayout.setVisibility(View.VISIBLE);
                    int inAnimationId = getStyleByName("kf5_anim_in_from_bottom");
                    Animation animationIn = AnimationUtils.loadAnimation(activity, inAnimationId);
                    animationIn.setFillAfter(true);
                    animationIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (!queueInput.isEnabled()) queueInput.setEnabled(true);
                            queueInput.setHint("请输入一段文字描述您的问题");
                            if (!queueSendButton.isEnabled()) queueSendButton.setEnabled(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    queueLayout.startAnimation(animationIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            agentLayout.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as animateQueueIn, but starting from the AI input.
     */
    private void animateAiIn() {
        try {
            int animationId = getStyleByName("kf5_anim_out_to_bottom");
            Animation animation = AnimationUtils.loadAnimation(activity, animationId);
            animation.setFillAfter(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (aiLayout.isShown()) aiLayout.setVisibility(View.GONE);
                    if (!queueLayout.isShown()) queueLayout.setVisibility(View.VISIBLE);
                    int inAnimationId = getStyleByName("kf5_anim_in_from_bottom");
                    Animation animationIn = AnimationUtils.loadAnimation(activity, inAnimationId);
                    animationIn.setFillAfter(true);
                    animationIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (!queueInput.isEnabled()) queueInput.setEnabled(true);
                            queueInput.setHint("请输入一段文字描述您的问题");
                            if (!queueSendButton.isEnabled()) queueSendButton.setEnabled(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    queueLayout.startAnimation(animationIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            aiLayout.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 400 ms, then slides the queue input out and the agent input in. When the slide-in
     * ends, the chat input takes focus and receives any text left in the AI input.
     */
    private void animateQueueOut() {
        try {
            int animationId = getStyleByName("kf5_anim_out_to_bottom");
            final Animation animation = AnimationUtils.loadAnimation(activity, animationId);
            animation.setFillAfter(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //队列的动画结束后，将队列的视图隐藏，将顶部视图显示
                    if (queueLayout.isShown()) queueLayout.setVisibility(View.GONE);
                    if (!agentLayout.isShown()) agentLayout.setVisibility(View.VISIBLE);
                    int animationId = getStyleByName("kf5_anim_in_from_bottom");
                    Animation animationOut = AnimationUtils.loadAnimation(activity, animationId);
                    animationOut.setFillAfter(true);
                    animationOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //队列的动画结束后，输入框获取焦点，输入框将机器人时的输入数据显示到对应的输入框
                            chatInput.requestFocus();
                            if (aiInput != null && !TextUtils.isEmpty(aiInput.getText())) {
                                chatInput.setText(aiInput.getText());
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    agentLayout.startAnimation(animationOut);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            queueLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queueLayout.startAnimation(animation);
                }
            }, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the first request of a session once: only while offline, before requestSent is set and
     * after the service is bound.
     */
    private void sendInitialRequest() {
        if (!online && !requestSent && messageService != null) {
            requestSent = true;
            messageService.fetchServerMessages();
        }
    }
}
