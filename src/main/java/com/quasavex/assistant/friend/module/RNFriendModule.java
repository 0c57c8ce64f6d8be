/*
 * Bridges React Native calls to the app's conversation, friend, message and speech services,
 * exposed to JavaScript as PicoFriendModule. Most methods check their string arguments and answer
 * bad input with code -1 through resolveWithMessage. Valid calls either resolve at once or pass
 * the promise to a callback object that settles it later. Chat screens use initializeChat,
 * triggerLoadOlderMessage and unInitializeChat, which share curChatMessageListCallback plus the
 * loadOlderPromise and oldCount fields that callback reads back. Recording needs
 * initializeSpeechSDK first, then startRecord and stopRecord against the stored mEngineId; the
 * engine listener reports volume gears and settles voicePromise when recording stops.
 */
package com.quasavex.assistant.friend.module;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.model.Message;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.profile.IProfileMenuService;
import com.bytedance.picovr.apilayer.user.IPicoUserEventListener;
import com.bytedance.picovr.apilayer.user.IPicoUserService;
import com.bytedance.picovr.apilayer.user.PicoUserEvent;
import com.bytedance.quasavex.apilayer.user.data.PicoProfile;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusAppInfo;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusExtra;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusIconUrl;
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatusVoiceRoom;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.quasavex.assistant.friend.service.IFriendService;
import com.quasavex.assistant.im.model.PicoConversation;
import com.quasavex.assistant.im.model.ProfileCard;
import com.quasavex.assistant.im.service.IAsrService;
import com.quasavex.assistant.im.service.IConversationService;
import com.quasavex.assistant.im.service.IMessageService;

import util.thread.MainThreadUtils;
import app.forum.style.AppUtilsKt;
import app.social.core.EventChannel;
import app.social.core.FriendEvent;
import app.chat.listener.ItemCheckListener;
import app.chat.listener.PlaybackListener;
import app.chat.listener.TripleActionListener;
import app.lib.ui.page.activity.ActivityUtils;
import core.file.io.util.FileUtils2;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as a host lifecycle listener in the constructor. The resume and pause callbacks
 * only log, and onHostDestroy removes the registration.
 */
public final class RNFriendModule extends ReactContextBaseJavaModule implements LifecycleEventListener, TurboModule {
  /**
   * Has no members and a private constructor; only this static instance exists.
   */
  public static final Companion Companion = new Companion();
  /**
   * Several of these strings are also written out literally where the events are sent, here and in
   * the callbacks. A change to a constant must therefore be repeated at those send sites.
   */
  private static final String EVENT_NAME_MESSAGE_LIST_DID_UPDATE = "MessageListDidUpdate";
  private static final String EVENT_NAME_SPEECH_VOICE_CHANGED_NOTIFI = "SpeechVoiceChangedNotifi";
  private static final String EVENT_NAME_MESSAGE_FILE_DOWNLOAD_NOTIFI = "MessageAttachFileDownloadNotifi";
  private static final String EVENT_NAME_VOICE_MESSAGE_ENDOF_PLAYBACK_NOTIFI = "VoiceMessageEndOfPlaybackNotifi";
  /**
   * These public names are not referenced by constant in this file.
   * UserApplicationStatusChangeNoti is sent from the constructor as a literal string.
   */
  public static final String EVENT_NAME_FRIEND_LIST_CHANGE = "FriendListChange";
  public static final String EVENT_NAME_CONVERSATION_CHANGE = "ConversationChange";
  public static final String EVENT_NAME_APPLYINFO_CHANGE = "FriendApplyInfoChangeNoti";
  public static final String EVENT_NAME_USER_APPLICATION_STATUS_CHANGED_NOTIFI = "UserApplicationStatusChangeNoti";
  public static final String EVENT_NAME_RECEIVE_ADD_FRIEND_REQUEST = "ReceiveAddFriendRequest";
  private static final String TAG = "RNFriendModule";
  /**
   * Status values in the file-download event: the listener's onSave sends 0, onLoad sends 1 and
   * onDelete sends 2.
   */
  private static final int DOWNLOADING = 0;
  private static final int DOWNLOAD_SUCCESS = 1;
  private static final int DOWNLOAD_FAILED = 2;
  /**
   * Services are looked up once in the constructor and never reassigned.
   */
  private final IConversationService conversationService;
  private final IFriendService friendService;
  /**
   * Package-private so ResendMessageCallback can reload a conversation's full message list.
   */
  final IMessageService messageService;
  private final IAsrService asrService;
  /**
   * Gear values sent as the volume event payload; onVolumeChanged compares currentVolume against
   * them with Objects.equals.
   */
  private final String gearZero = "0";
  private final String gearOne = "1";
  private final String gearTwo = "2";
  private final String gearThree = "3";
  /**
   * Id of the current speech engine, where 0 means none. startRecord, stopRecord and
   * unInitializeSpeechSDK each check it before calling the service.
   */
  private volatile int mEngineId;
  /**
   * Set by stopRecord and read by the engine's onStop. It decides whether the recorded file is
   * deleted and the promise resolved with an empty string.
   */
  private volatile boolean isCancel;
  /**
   * Last gear sent to JavaScript. Because it starts at "0", an initially quiet level sends no
   * event.
   */
  private volatile String currentVolume = "0";
  /**
   * Promise from the latest stopRecord call. onStop resolves it once and then nulls it, and a
   * newer stopRecord overwrites one that is still unresolved.
   */
  private volatile Promise voicePromise;
  /**
   * Pending promise from triggerLoadOlderMessage, read and cleared by MessageListCallback. Only
   * one is kept, so a second trigger replaces the first.
   */
  private SoftReference<Promise> loadOlderPromise;
  /**
   * Size of the conversation's message list at trigger time, reported back as oldCount.
   */
  private int oldCount;
  /**
   * One instance is shared by every chat registered through initChat. Unregistering must pass this
   * same object, and ResendMessageCallback calls it directly to push refreshed lists.
   */
  final MessageListCallback curChatMessageListCallback = new MessageListCallback(this);

  @Override
  public String getName() {
    // This is the name JavaScript uses for the module, which differs from both the class name and
    // the log tag.
    return "PicoFriendModule";
  }

  /**
   * Resolves straight away with every conversation the service returns, each converted by
   * conversationToMap; no refresh is requested.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void getConversationList(final Promise promise) {
    Iterable all = conversationService.getAllConversations();

    WritableArray array = Arguments.createArray();
    for (PicoConversation conversation: (Iterable<PicoConversation>) all) {
      array.pushMap(AppUtilsKt.conversationToMap(conversation));
    }
    Logger.i(TAG, "getConversationList:" + "" + array.size());

    AppUtilsKt.resolveWithArray(promise, array);
  }

  /**
   * Resolves with the current friend list first, then optionally starts a server sync. The promise
   * never waits for that sync.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void getFriendList(boolean forceRefresh,
      double forceRefreshInterval,
      final Promise promise) {
    Iterable conversations = friendService.getFriends();

    WritableArray array = Arguments.createArray();
    for (PicoProfile conversation: (Iterable<PicoProfile>) conversations) {
      array.pushMap(AppUtilsKt.profileToMap(conversation));
    }
    Logger.i(TAG, "getFriendList:" + "" + array.size());

    AppUtilsKt.resolveWithArray(promise, array);
    if (forceRefresh) {
      Logger.i(TAG, "requestFriendDataSync forceRefreshInterval:" + forceRefreshInterval);
      // forceRefreshInterval is in minutes and truncated to a whole number. For example, 1.5
      // becomes 1, which is passed as 60000 ms.
      friendService.syncFriendDataFromServer(TimeUnit.MINUTES.toMillis((long) forceRefreshInterval));
    }
  }

  /**
   * The promise is settled only after conversation deletion reports back. The friend service must
   * then call onHide on FriendRemovedCallback.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void notifyFriendRemoved(String uid, final Promise promise) {
    if ((uid == null) || (uid.length() == 0)) {
      Logger.e(TAG, "notifyFriendRemoved failed,uid is null.");
      AppUtilsKt.resolveWithMessage(promise, -1, "notifyFriendRemoved failed uid is null.");
      return;
    }
    Logger.i(TAG,"notifyFriendRemoved uid:" + uid);

    conversationService.deleteConversationByAccountId(uid, new ItemCheckListener() {
      @Override
      public void onItemChecked(String conversationId, boolean onDelete) {
        Logger.i(TAG,"deleteConversationByAccountId onDelete:" + onDelete);
        // Runs whatever value onDelete has, so the friend removal is always requested once the
        // deletion callback fires.
        friendService.notifyFriendRemoved(uid, new FriendRemovedCallback(promise));
      }
    });

    // Emitted right after the deletion request is made, without waiting for its callback.
    FriendEvent.FriendRemoved event = new FriendEvent.FriendRemoved(uid);

    EventChannel.events.tryEmit(event);
  }

  /**
   * Looks up the four services, registers for host lifecycle events and subscribes to user events.
   * Of those user events, only OnUserApplicationStatusChanged is forwarded to JavaScript.
   */
  public  RNFriendModule(ReactApplicationContext reactContext) {
    super(reactContext);

    Object service = ServiceManager.getService(IConversationService.class);
    conversationService = (IConversationService)service;

    Object service1 = ServiceManager.getService(IFriendService.class);
    friendService = (IFriendService)service1;

    Object service2 = ServiceManager.getService(IMessageService.class);
    messageService = (IMessageService)service2;

    Object service3 = ServiceManager.getService(IAsrService.class);
    asrService = (IAsrService)service3;

    Logger.i(TAG,"RNFriendModule init:" + this);
    reactContext.addLifecycleEventListener(this);

    Object service4 = ServiceManager.getService(IPicoUserService.class);
    ((IPicoUserService)service4).subscribeEvent(new IPicoUserEventListener() {
      @Override
      public void onEvent(PicoUserEvent event) {
        PicoUserEvent data2 = event;

        // Any other user event type falls through with no effect.
        if (data2 instanceof PicoUserEvent.OnUserApplicationStatusChanged) {
          ReactApplicationContext context = getReactApplicationContext();

          final UserApplicationStatus data = (UserApplicationStatus) ((PicoUserEvent.OnUserApplicationStatusChanged) data2).getData();

          WritableMap map = Arguments.createMap();
          // Top-level status fields are copied as they are; extra becomes either a nested map or
          // null.
          map.putInt("status", data.getStatus());
          map.putString("description", data.getDescription());
          map.putString("description_full", data.getDescription_full());
          map.putString("account_id", data.getAccount_id());
          WritableMap result = null;
          final UserApplicationStatusExtra extra = data.getExtra();
          // When extra is present, voice_room, app_info and icon_url are each written as a nested
          // map, or as null when absent, so all three keys always exist. When extra is null, the
          // whole "extra" key is null.
          if (extra != null) {
            WritableMap extraMap = Arguments.createMap();

            final UserApplicationStatusVoiceRoom voice_room = extra.getVoice_room();
            WritableMap v_map;
            if (voice_room == null) {
              v_map = null;
            } else {
              v_map = Arguments.createMap();
              v_map.putString("room_id", voice_room.getRoom_id());
              v_map.putString("room_code", voice_room.getRoom_code());
              v_map.putInt("room_member", voice_room.getRoom_member());
              v_map.putInt("max_member", voice_room.getMax_member());
            }
            extraMap.putMap("voice_room",v_map);

            final UserApplicationStatusAppInfo app_info = extra.getApp_info();
            WritableMap a_map;
            if (app_info == null) {
              a_map = null;
            } else {
              a_map = Arguments.createMap();
              a_map.putString("package_name", app_info.getPackage_name());
              a_map.putString("app_name", app_info.getApp_name());
            }
            extraMap.putMap("app_info",a_map);

            final UserApplicationStatusIconUrl icon_url = extra.getIcon_url();
            WritableMap i_map;
            if ((icon_url == null)) {
              i_map = null;
            } else {
              i_map = Arguments.createMap();
              i_map.putString("vr", icon_url.getVr());
              i_map.putString("phone", icon_url.getPhone());
            }
            extraMap.putMap("icon_url",i_map);
            result = extraMap;
          }
          map.putMap("extra", result);

          // Uses a literal equal to EVENT_NAME_USER_APPLICATION_STATUS_CHANGED_NOTIFI.
          AppUtilsKt.sendRnEventToContext(context,"UserApplicationStatusChangeNoti",map);
        }
      }
    });
  }

  /**
   * No-op. React Native's event emitter calls addListener and removeListeners on native modules,
   * so both methods must exist.
   */
  @ReactMethod
  public final void addListener(String eventName) {
  }

  /**
   * Registers the shared list callback before enterChat, so it is already in place when the chat
   * is entered. The conversation is then marked read.
   */
  private final void initChat(String conversationId, String from) {
    messageService.registerMessageListCallback(conversationId, this.curChatMessageListCallback);
    this.messageService.enterChat(conversationId, from);
    this.conversationService.markConversationRead(conversationId);
    Logger.i(TAG, "initChat conversationId:" + conversationId + " hash:" + this + " messageListCallback:" + this.curChatMessageListCallback + " desc:" + from);
  }

  /**
   * objectId only labels the log entry. The promise resolves true as soon as the service calls
   * return, not when messages arrive.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void initializeChat(String objectId, String conversationId, final Promise promise) {
    if ((conversationId == null) || (conversationId.length() == 0)) {
      Logger.e(TAG, "initializeChat conversationId is Empty.");
      AppUtilsKt.resolveWithMessage(promise, -1, "initializeChat conversationId is Empty.");
      return;
    }
    initChat(conversationId, "initializeChat pageId:" + objectId);
    AppUtilsKt.resolveSuccess(promise, true);
  }

  /**
   * Undoes initChat by leaving the chat and unregistering the shared callback. msg is only logged,
   * as pageId.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void unInitializeChat(String msg, String conversationId, final Promise promise) {
    if ((conversationId == null) || (conversationId.length() == 0)) {
      Logger.e(TAG, "unInitializeChat conversationId is Empty.");
      AppUtilsKt.resolveWithMessage(promise, -1, "unInitializeChat conversationId is Empty.");
      return;
    }
    Logger.i(TAG, "unInitializeChat conversationId:" + conversationId + " pageId:" + msg + " messageListCallback:" + curChatMessageListCallback);
    messageService.leaveChat(conversationId,"unInitializeChat");
    messageService.unregisterMessageListCallback(conversationId, curChatMessageListCallback);
    AppUtilsKt.resolveSuccess(promise, true);
  }

  /**
   * Records the current list size and a soft reference to the promise, then asks for older
   * messages. Nothing is resolved here; MessageListCallback answers on the next LOAD_OLDER result.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void triggerLoadOlderMessage(String conversationId, final Promise promise) {
    if ((conversationId == null) || (conversationId.length() == 0)) {
      Logger.e(TAG, "triggerLoadOlderMessage failed,uid is null.");
      AppUtilsKt.resolveWithMessage(promise, -1, "triggerLoadOlderMessage failed, uid is null.");
      return;
    }
    List<Message> messages = messageService.getAllMessageList(conversationId);
    // A null list counts as 0. For example, 25 loaded messages set oldCount to 25.
    oldCount = messages != null ? messages.size() : 0;
    // Held softly, so if the promise is reclaimed before the load finishes, the result is dropped.
    loadOlderPromise = new SoftReference<>(promise);
    Logger.i(TAG,"triggerLoadOlderMessage conversationId:" + conversationId);
    messageService.loadOlderMessages(conversationId);
  }

  /**
   * A null text is sent as an empty string. The promise gets the new message uuid from
   * SendTextCallback.onMessage.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void sendTextMessage(String conversationId, String text, final Promise promise) {
    if ((conversationId == null) || (conversationId.length() == 0)) {
      Logger.e(TAG, "sendTextMessage conversationId:" + conversationId);
      AppUtilsKt.resolveWithMessage(promise, -1, "createConversationByUid onCreate failed,uid is null");
      return;
    }
    Logger.i(TAG, "sendTextMessage conversationId:" + conversationId);
    messageService.sendTextMessage(conversationId, text == null ? "" : text, new SendTextCallback(promise, this, conversationId));
  }

  /**
   * Resolves with the uuid reported by ResendMessageCallback, which also pushes the refreshed list
   * to JavaScript on each update.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void resendMessage(String conversationId, String messageId, final Promise promise) {
    if ( (conversationId == null) || (conversationId.length() == 0) || (messageId == null) || (messageId.length() == 0) ) {
      Logger.e(TAG,"resendMessage conversationId:" + conversationId + " messageId:" + messageId + " is Empty.");
      AppUtilsKt.resolveWithMessage(promise, -1, "resendMessage conversationId or messageId is Empty.");
      return;
    }
    Logger.i(TAG, "resendMessage conversationId:" + conversationId + " messageId:" + messageId);
    this.messageService.resendMessage(conversationId, messageId, new ResendMessageCallback(promise, this, conversationId));
  }

  /**
   * Only conversationId and uid are required. A null userName or userIcon becomes an empty string
   * in the ProfileCard.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void sendUserCard(String conversationId, String uid, String userName, String userIcon, final Promise promise) {
    if ( (conversationId == null) || (conversationId.length() == 0) || (uid == null) || (uid.length() == 0) ) {
      Logger.e(TAG,"sendUserCard conversationId:" + conversationId + " uid:" + uid + " is Empty.");
      AppUtilsKt.resolveWithMessage(promise, -1, "sendUserCard conversationId or uid is Empty.");
      return;
    }
    Logger.i(TAG, "sendUserCard conversationId:" + conversationId + " uid:" + uid);
    ProfileCard profileCard = new ProfileCard(uid, userName == null ? "" : userName, userIcon == null ? "" : userIcon);
    this.messageService.sendProfileCard(conversationId, profileCard, new SendUserCardCallback(promise, this, conversationId));
  }

  /**
   * A path is required, while a null duration is passed on as an empty string.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void sendAudioMessage(String conversationId, String path, String duration, final Promise promise) {
    if ((conversationId == null) || (conversationId.length() == 0) || (path == null) || (path.length() == 0)) {
      Logger.e(TAG,"sendAudioMessage failed,conversationId is null.");
      AppUtilsKt.resolveWithMessage(promise, -1,"sendAudioMessage failed conversationId is null.");
      return;
    }
    Logger.i(TAG,"sendAudioMessage conversationId:" + conversationId);

    messageService.sendAudioMessage(conversationId, path, duration == null ? "" : duration, new SendAudioCallback(promise, this, conversationId));
  }

  /**
   * Resolves with the boolean the service reports for the message's audio file.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void checkFileExist(String conversationId, String messageId, final Promise promise) {
    if ( (conversationId == null) || (conversationId.length() == 0) || (messageId == null) || (messageId.length() == 0) ) {
      Logger.e(TAG,"checkFileExist conversationId:" + conversationId + " messageId:" + messageId + " is Empty.");
      AppUtilsKt.resolveWithMessage(promise, -1, "checkFileExist failed, conversationId is empty.");
      return;
    }
    Logger.i(TAG, "checkFileExist messageId:" + messageId);
    messageService.checkAudioFileExists(conversationId, messageId, new CheckFileExistCallback(messageId, promise));
  }

  /**
   * Resolves true immediately. Progress and outcome reach JavaScript only through
   * MessageAttachFileDownloadNotifi events.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void downloadFile(String conversationId, String messageId, final Promise promise) {
    if ( (conversationId == null) || (conversationId.length() == 0) || (messageId == null) || (messageId.length() == 0) ) {
      Logger.e(TAG,"downloadFile conversationId:" + conversationId + " messageId:" + messageId + " is Empty.");
      AppUtilsKt.resolveWithMessage(promise, -1, "downloadFile failed, conversationId is empty.");
      return;
    }

    Logger.i(TAG,"downloadFile conversationId:" + conversationId + " messageId:" + messageId);
    messageService.downloadAudioFile(conversationId, messageId, new TripleActionListener() {
      @Override
      public void onLoad(String conversationId, String msgUuid) {
        sendFileDownloadEvent(conversationId, msgUuid,DOWNLOAD_SUCCESS);
      }

      @Override
      public void onSave(String conversationId, String msgUuid) {
        sendFileDownloadEvent(conversationId, msgUuid,DOWNLOADING);
      }

      @Override
      public void onDelete(String conversationId, String msgUuid) {
        sendFileDownloadEvent(conversationId, msgUuid,DOWNLOAD_FAILED);
      }
    });
    AppUtilsKt.resolveSuccess(promise,true);
  }

  /**
   * Payload is messageId, conversationId and a status from the DOWNLOAD constants; for example, a
   * finished download sends status 1.
   */
  private final void sendFileDownloadEvent(String conversationId, String messageId, int status) {
    Logger.i(TAG,"sendFileDownloadEvent messageId:" + messageId + " status:" + status);
    WritableMap map = Arguments.createMap();
    map.putString("messageId", messageId);
    map.putString("conversationId", conversationId);
    map.putInt("status", status);
    ReactApplicationContext context = getReactApplicationContext();
    AppUtilsKt.sendRnEventToContext(context, EVENT_NAME_MESSAGE_FILE_DOWNLOAD_NOTIFI, map);
  }

  /**
   * The promise resolves when the service calls onPairAdded on PlayVoiceCallback. End of playback
   * arrives separately as an event.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void playVoice(String conversationId, String messageId, final Promise promise) {
    if ( (conversationId == null) || (conversationId.length() == 0) || (messageId == null) || (messageId.length() == 0) ) {
      Logger.e(TAG,"playVoice conversationId:" + conversationId + " messageId:" + messageId + " is Empty.");
      AppUtilsKt.resolveWithMessage(promise, -1, "playVoice conversationId or messageId is Empty.");
      return;
    }
    Logger.i(TAG, "playVoice conversationId:" + conversationId + " messageId:" + messageId);
    messageService.playAudioMessage(conversationId, messageId, new PlayVoiceCallback(promise, this));
  }

  /**
   * Passes no listener and resolves true without waiting for the service.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void stopPlayVoice(String conversationId, String messageId, final Promise promise) {
    if ( (conversationId == null) || (conversationId.length() == 0) || (messageId == null) || (messageId.length() == 0) ) {
      Logger.e(TAG,"stopPlayVoice conversationId:" + conversationId + " messageId:" + messageId + " is Empty.");
      AppUtilsKt.resolveWithMessage(promise, -1, "stopPlayVoice conversationId or messageId is Empty.");
      return;
    }
    Logger.i(TAG, "stopPlayVoice messageId:" + messageId);
    messageService.stopPlayVoice(conversationId, messageId, null);
    AppUtilsKt.resolveSuccess(promise, true);
  }

  /**
   * Settled by CreateConversationCallback, either with the conversation map or with code -1 when
   * the service returns null.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void createConversationByUid(String uid, final Promise promise) {
    if ((uid == null) || (uid.length() == 0)) {
      Logger.e(TAG,"createConversationByUid onCreate failed,uid is null");
      AppUtilsKt.resolveWithMessage(promise, -1,"createConversationByUid onCreate failed,uid is null");
      return;
    }
    Logger.i(TAG, "createConversationByUid uid:" + uid);

    conversationService.getOrCreateConversationByAccountId(uid, new CreateConversationCallback(promise));
  }

  final void notifySendNewMessageListUpdate(String conversationId) {
  }

  /**
   * Answers directly from the friend service's isFriend result.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void isFriend(String uid, final Promise promise) {
    if ((uid == null) || (uid.length() == 0)) {
      Logger.e(TAG,"isFriend failed,uid is null.");
      AppUtilsKt.resolveWithMessage(promise, -1,"isFriend failed, uid is null.");
      return;
    }
    Logger.i(TAG, "isFriend uid:" + uid);

    AppUtilsKt.resolveSuccess(promise, friendService.isFriend(uid));
  }

  /**
   * Settled with true only when the service calls onHide on UserBlockedCallback.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void notifyUserBlocked(String uid, final Promise promise) {
    if ((uid == null) || (uid.length() == 0)) {
      Logger.e(TAG,"notifyUserBlocked failed,uid is null.");
      AppUtilsKt.resolveWithMessage(promise, -1,"notifyUserBlocked failed, uid is null.");
      return;
    }
    Logger.i(TAG,"notifyUserBlocked uid:" + uid);
    friendService.notifyUserBlocked(uid,new UserBlockedCallback(promise));
  }

  /**
   * Settled with true only when the service calls onHide on UserUnblockedCallback.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void notifyUserUnblocked(String uid, final Promise promise) {
    if ((uid == null) || (uid.length() == 0)) {
      Logger.e(TAG,"notifyUserUnblocked failed,uid is null.");
      AppUtilsKt.resolveWithMessage(promise, -1,"notifyUserUnblocked failed, uid is null.");
      return;
    }
    Logger.i(TAG,"notifyUserUnblocked uid:" + uid);
    friendService.notifyUserUnblocked(uid,new UserUnblockedCallback(promise));
  }

  /**
   * Settled with true only when the service calls onHide on FriendAddedCallback.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void notifyFriendAdded(String uid, final Promise promise) {
    if ((uid == null) || (uid.length() == 0)) {
      Logger.e(TAG, "notifyFriendAdded failed,uid is null." );
      AppUtilsKt.resolveWithMessage(promise,-1,"notifyFriendAdded failed uid is null.");
      return;
    }
    Logger.i(TAG, "notifyFriendAdded uid:" + uid);
    friendService.notifyFriendAdded(uid, new FriendAddedCallback(promise));
  }

  /**
   * A non-empty remark is required and logged, but the service call takes only uid and a
   * RemarkChangedCallback.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void notifyFriendRemarkChanged(String uid, String remark, final Promise promise) {
    if ( (uid == null) || (uid.length() == 0) || (remark == null) || (remark.length() == 0) ) {
      Logger.e(TAG, "notifyFriendRemarkChanged failed,uid is null.");
      AppUtilsKt.resolveWithMessage(promise, -1, "notifyFriendRemarkChanged failed uid is null.");
      return;
    }
    Logger.i(TAG, "notifyFriendRemarkChanged uid:" + uid + " remark:" + remark);

    friendService.notifyProfileUpdated(uid, new RemarkChangedCallback(promise));
  }

  /**
   * No input is checked here. FriendApplyInfoCallback resolves with the unread and total counts.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void getFriendApplyInfo(final Promise promise) {
    friendService.getNewestFriendApplyInfo(new FriendApplyInfoCallback(promise));
  }

  /**
   * No-op counterpart of addListener.
   */
  @ReactMethod
  public final void removeListeners(Integer integer) {
  }

  /**
   * Used by MessageListCallback to read and then clear the pending older-messages promise.
   */
  public final SoftReference<Promise> getLoadOlderPromise() {
    return loadOlderPromise;
  }

  public final void setLoadOlderPromise(SoftReference<Promise> loadOlderPromise) {
    this.loadOlderPromise = loadOlderPromise;
  }

  /**
   * Read by MessageListCallback as the oldCount of the older-messages result.
   */
  public final int getOldCount() {
    return oldCount;
  }

  public final void setOldCount(int oldCount) {
    this.oldCount = oldCount;
  }

  /**
   * Each call releases any previous engine, then creates a new one and stores its id in mEngineId. The promise resolves true without
   * waiting for any engine callback.
   */
  @ReactMethod(isBlockingSynchronousMethod = false) public final void
  initializeSpeechSDK(Promise promise) {
    Logger.i(TAG, "initializeSpeechSDK.");
    // Releasing the old engine first leaves one engine per module when JavaScript initializes
    // twice.
    if (mEngineId != 0) {
      asrService.releaseAsrEngine(mEngineId);
    }

    // The listener reads currentVolume, isCancel and voicePromise, all of which the bridge methods
    // write; that is why those fields are volatile.
    mEngineId = asrService.createAsrEngine(true, new PlaybackListener() {
      @Override
      public void onStart() {
        Logger.i(TAG, "speech sdk onStart.");
      }

      // Maps the input level to one of four gears and notifies only when the gear changes.
      @Override
      public void onVolumeChanged(float v) {
        // Example levels: 0.05 maps to gear "0", 0.15 to "1", 0.25 to "2" and 0.5 to "3". A level
        // in the gear already sent passes none of the checks and sends nothing.
        double v2 = (double)v;
        if (v2 <= 0.1D && !Objects.equals(currentVolume, gearZero)) {
          currentVolume = gearZero;
          sendVoiceVolume(currentVolume);
          return;
        }

        if (v2 > 0.1D && v2 <= 0.2D && !Objects.equals(currentVolume, gearOne)) {
          currentVolume = gearOne;
          sendVoiceVolume(currentVolume);
          return;
        }

        if (v2 > 0.2D && v2 <= 0.3D && !Objects.equals(currentVolume, gearTwo)) {
          currentVolume = gearTwo;
          sendVoiceVolume(currentVolume);
          return;
        }

        if (v2 > 0.3D && !Objects.equals(currentVolume, gearThree)) {
          currentVolume = gearThree;
          sendVoiceVolume(currentVolume);
        }
      }

      @Override
      public void onSourceChanged(String asrResult) {
        Logger.i(TAG, "onAsrResult:" + asrResult);
      }

      @Override
      public void onStop(String filePath) {
        Logger.i(TAG, "speech sdk onStop filePath:" + filePath + " isCancel:" + isCancel);
        // When cancelled, the promise gets an empty string and the recorded file is deleted.
        // Otherwise the promise gets the file path.
        if (isCancel) {
          if (voicePromise != null) {
            Promise promise = voicePromise;
            if (promise != null) {
              AppUtilsKt.resolveSuccess(promise, "");
            }

            // Nulled so that a later onStop cannot resolve the same promise again.
            voicePromise = null;
          }

          Logger.i(TAG, "cancel and delete result:" + FileUtils2.deleteFile(filePath));
        } else {
          if (voicePromise != null) {
            Promise promise = voicePromise;
            if (promise != null) {
              AppUtilsKt.resolveSuccess(promise, filePath);
            }

            voicePromise = null;
          } else {
            Logger.e(TAG, "voicePromise is null.");
          }

        }
      }
    });
    AppUtilsKt.resolveSuccess(promise,true);
  }

  /**
   * Releases the engine and resets mEngineId to 0, so startRecord and stopRecord fail until
   * initializeSpeechSDK runs again. With no engine, it resolves with -1.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void
  unInitializeSpeechSDK(Promise promise) {
    if (mEngineId != 0) {
      Logger.i(TAG, "unInitializeSpeechSDK:" + mEngineId);
      asrService.releaseAsrEngine(mEngineId);
      mEngineId = 0;
      AppUtilsKt.resolveSuccess(promise, true);
    } else {
      AppUtilsKt.resolveWithMessage(promise, -1,"should call initializeSpeechSDK before unInitializeSpeechSDK");
    }
  }

  /**
   * isCancel and voicePromise are stored before stopping, because the engine's onStop reads them
   * to decide how to settle this promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = false)
  public final void
  stopRecord(boolean isCancel, boolean reachEnd, Promise promise) {
    this.isCancel = isCancel;
    voicePromise = promise;
    if (mEngineId != 0) {
      Logger.i(TAG, "stopRecord:" + mEngineId + " isCancel:" + isCancel + " reachEnd:" + reachEnd);
      // reachEnd is passed through to the service unchanged.
      asrService.stopRecord(mEngineId, reachEnd);
    } else {
      AppUtilsKt.resolveWithMessage(promise, -1,"should call stopRecord before startRecord");
    }
  }

  /**
   * With RECORD_AUDIO granted and an engine present, it starts recording and resolves
   * {isRequestRecordPermission: false, data: true}. Without the permission, the promise goes to
   * RequestRecordPermissionAction.
   */
  @ReactMethod(isBlockingSynchronousMethod = false) public final void
  startRecord(Promise promise) {

    if (ContextCompat.checkSelfPermission(this.getReactApplicationContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
      if (mEngineId != 0) {
        Logger.i(TAG,"startRecord:" + mEngineId);
        asrService.startRecord(mEngineId);
        WritableMap map = Arguments.createMap();
        map.putBoolean("isRequestRecordPermission", false);
        map.putBoolean("data", true);
        AppUtilsKt.resolveSuccess(promise,map);
      } else {
        AppUtilsKt.resolveWithMessage(promise, -1,"should call initializeSpeechSDK before startRecord");
      }
    } else {
      // Recording is not started on this path; only the permission request is posted to the main
      // thread.
      MainThreadUtils.runOnMainThread(new RequestRecordPermissionAction(promise));
    }
  }

  /**
   * The payload is the bare gear string, not a map.
   */
  public final void sendVoiceVolume(String volume) {
    ReactApplicationContext context = this.getReactApplicationContext();
    AppUtilsKt.sendRnEventToContext(context, "SpeechVoiceChangedNotifi", volume);
  }

  /**
   * Resolves false when there is no top activity. true only means reportPopup was called on the
   * service.
   */
  @ReactMethod(isBlockingSynchronousMethod = false) public final void
  showReportPopup(Promise promise) {

    IProfileMenuService service = ServiceManager.getService(IProfileMenuService.class);
    Activity activity = ActivityUtils.getTopActivity();
    Boolean result;
    if (activity != null) {
      service.reportPopup(activity);
      result = true;
    } else {
      result = false;
    }

    AppUtilsKt.resolveSuccess(promise,result);
  }

  @Override
  public void onHostResume() {
    Logger.i(TAG, "onHostResume:" + this);
  }

  @Override
  public void onHostPause() {
    Logger.i(TAG,"onHostPause:" + this);
  }

  @Override
  public void onHostDestroy() {
    Logger.i(TAG,"RNFriendModule onHostDestroy");
    // Removes the lifecycle listener that the constructor added.
    getReactApplicationContext().removeLifecycleEventListener(this);
  }

  public static final class Companion {
    private Companion() {}
  }
}
