/*
 * Places an app-wall entry point inside a host container, fills its icon from a cached or freshly
 * preloaded entry description, shows or hides a new-tip badge by the time since the last click,
 * and opens the wall screen when the container is clicked. The constructor reads the unit id and
 * an optional custom view from the params map, and keeps the container and its context through
 * weak references. loadEntry then queues main-thread messages: 0 builds the view, 1 applies the
 * cached entry and 2 applies and stores the preloaded entry; a click queues 3, which records the
 * click and launches. Cached entries and click times live in the key-value store under keys built
 * from the app id and the unit id. startWallActivity copies the params map into Intent extras, and
 * the static safedk helpers wrap each Intent call and the final start with logging and a null
 * check.
 */
package com.mintegral.msdk.appwall.entry;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mintegral.msdk.base.utils.LogUtils;
import com.mintegral.msdk.setting.Setting;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.MintegralCameraBridge;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class WallEntry {
    private static final String TAG = "a";
    /**
     * Weak so the entry does not keep the host container alive; every use rechecks get() for null
     * before touching it.
     */
    public WeakReference<ViewGroup> containerRef;
    private WeakReference<Context> contextRef;
    /**
     * Badge group found by message 0; stays null when the layout has none, and then
     * updateVisibility does nothing.
     */
    public ViewGroup newTipArea;
    /**
     * Receives the loaded entry bitmap; it is null until message 0 has run, so the image callbacks
     * check it first.
     */
    public ImageView handleImageView;
    /**
     * The caller's own map; openWithType writes the type key into it, so that value stays in the
     * caller's map between launches.
     */
    public Map<String, Object> params;
    /**
     * Either the caller's custom view from the wall_entry key or, after message 0 inflates the
     * built-in layout, the value View.inflate returned.
     */
    public View entryView;
    private Resources resources;
    private com.mintegral.msdk.appwall.report.WallReport report;
    private String unitId;
    /**
     * Runs every message kind on the main looper, so view changes happen on the UI thread even if
     * the preload callback arrives on another thread. Messages sent to one handler are handled in
     * send order, so message 0 has set handleImageView before message 1 or 2 uses it.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                // Builds the entry view once, then looks up the icon and the badge inside it and
                // hides the badge.
                case 0:
                    if (WallEntry.this.entryView == null) {
                        if (!(WallEntry.this.contextRef == null || WallEntry.this.contextRef.get() == null || WallEntry.this.containerRef == null)) {
                            if (WallEntry.this.containerRef.get() != null) {
                                // With a non-null root, View.inflate attaches the layout to the
                                // container and returns the container itself, so entryView then
                                // refers to the container and the container keeps no cs tag.
                                WallEntry.this.entryView = View.inflate(WallEntry.this.contextRef.get(), WallEntry.this.contextRef.get().getResources().getIdentifier("mintegral_wall_layout_handler_entry", "layout", com.mintegral.msdk.base.controller.SDKController.getInstance().getPackageName()), WallEntry.this.containerRef.get());
                            }
                        }
                    } else if (WallEntry.this.entryView == null || WallEntry.this.entryView.getParent() != null) {
                        // A custom view that already has a parent is not added again; the
                        // container is only tagged cs, which selects the tag-based lookup below.
                        if (!(WallEntry.this.containerRef == null || WallEntry.this.containerRef.get() == null)) {
                            WallEntry.this.containerRef.get().setTag("cs");
                        }
                    } else if (!(WallEntry.this.containerRef == null || WallEntry.this.containerRef.get() == null)) {
                        // A custom view with no parent is added to the container, and the cs tag
                        // marks that the parts come from the caller's view.
                        ViewGroup container = WallEntry.this.containerRef.get();
                        View view = WallEntry.this.entryView;
                        if (view != null) {
                            container.addView(view);
                        }
                        WallEntry.this.containerRef.get().setTag("cs");
                    }
                    // Cleared first so that a lookup which finds nothing leaves the badge null
                    // rather than a view from an earlier run.
                    WallEntry.this.newTipArea = null;
                    if (!(WallEntry.this.containerRef == null || WallEntry.this.containerRef.get() == null)) {
                        // No cs tag means the built-in layout was inflated, so its parts are found
                        // by resource id in the host app's package. A cs tag means a custom view:
                        // it is the icon itself when it is an ImageView, and otherwise its parts
                        // are found by the tags imageview and newtip.
                        if (WallEntry.this.containerRef.get().getTag() == null || !WallEntry.this.containerRef.get().getTag().toString().equals("cs")) {
                            if (!(WallEntry.this.contextRef == null || WallEntry.this.contextRef.get() == null)) {
                                WallEntry.this.handleImageView = (ImageView) WallEntry.this.entryView.findViewById(WallEntry.this.contextRef.get().getResources().getIdentifier("mintegral_handle_imageview", "id", com.mintegral.msdk.base.controller.SDKController.getInstance().getPackageName()));
                                ((ImageView) WallEntry.this.entryView.findViewById(WallEntry.this.contextRef.get().getResources().getIdentifier("mintegral_handle_newtip_iv", "id", com.mintegral.msdk.base.controller.SDKController.getInstance().getPackageName()))).setImageResource(WallEntry.this.contextRef.get().getResources().getIdentifier("mintegral_wall_new_tip", "drawable", com.mintegral.msdk.base.controller.SDKController.getInstance().getPackageName()));
                                WallEntry.this.newTipArea = (ViewGroup) WallEntry.this.entryView.findViewById(WallEntry.this.contextRef.get().getResources().getIdentifier("mintegral_handle_newtip_area", "id", com.mintegral.msdk.base.controller.SDKController.getInstance().getPackageName()));
                            }
                        } else if (WallEntry.this.entryView != null) {
                            if (WallEntry.this.entryView instanceof ImageView) {
                                WallEntry.this.handleImageView = (ImageView) WallEntry.this.entryView;
                            } else {
                                WallEntry.this.handleImageView = (ImageView) WallEntry.this.entryView.findViewWithTag("imageview");
                                WallEntry.this.newTipArea = (ViewGroup) WallEntry.this.entryView.findViewWithTag("newtip");
                            }
                        }
                    }
                    // The badge starts hidden; only updateVisibility, called from messages 1 and
                    // 2, can make it visible again.
                    if (WallEntry.this.newTipArea != null) {
                        WallEntry.this.newTipArea.setVisibility(View.GONE);
                        return;
                    }
                    return;
                // obj is the cached JSON string from loadEntry; a parse failure lands in the catch
                // below and leaves the icon and badge unchanged.
                case 1:
                    try {
                        String cachedEntry = (String) message.obj;
                        final com.mintegral.msdk.appwall.model.EntryInfo entryInfo = com.mintegral.msdk.appwall.model.EntryInfo.parse(new JSONObject(cachedEntry));
                        String entryImageUrl = entryInfo.getImageUrl();
                        if (!(WallEntry.this.contextRef == null || WallEntry.this.contextRef.get() == null)) {
                            com.mintegral.msdk.base.common.image.ImageLoader.getInstance(WallEntry.this.contextRef.get()).load(entryImageUrl, new com.mintegral.msdk.base.common.image.ImageLoadListener() {
                                @Override
                                public final void onSuccessLoad(Bitmap bitmap, String url) {
                                    if (WallEntry.this.handleImageView != null) {
                                        WallEntry.this.handleImageView.setImageBitmap(bitmap);
                                    }
                                    // A click time that is missing or empty counts as 0. With the
                                    // tip enabled, the badge then shows as soon as the current
                                    // time passes intervalSeconds * 1000 ms.
                                    String clickTimeKey = "entry_click_time_" + com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId() + "_" + WallEntry.this.unitId;
                                    String savedClickTime = com.mintegral.msdk.base.storage.local.KeyValueStore.getInstance().get(clickTimeKey);
                                    WallEntry.updateVisibility(entryInfo.isNewTipEnabled(), WallEntry.this.newTipArea, !TextUtils.isEmpty(savedClickTime) ? Long.parseLong(savedClickTime) : 0, entryInfo.getNewTipInterval());
                                }

                                @Override
                                public final void onFailedLoad(String url, String error) {
                                    LogUtils.d(WallEntry.TAG, "load entry error!");
                                }
                            });
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                // Fresh entry from the preloader. It overwrites the cache that the next loadEntry
                // reads. The badge is updated at once if an icon is already drawn, and again after
                // the new image loads.
                case 2:
                    JSONObject entryJson = (JSONObject) message.obj;
                    if (entryJson != null) {
                        String entryKey = "entry_" + com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId() + "_" + WallEntry.this.unitId;
                        com.mintegral.msdk.base.storage.local.KeyValueStore.getInstance().put(entryKey, entryJson.toString());
                        final String imageUrl = entryJson.optString("image");
                        if (!(WallEntry.this.handleImageView == null || WallEntry.this.handleImageView.getDrawable() == null)) {
                            String clickTimeKey = "entry_click_time_" + com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId() + "_" + WallEntry.this.unitId;
                            String savedClickTime = com.mintegral.msdk.base.storage.local.KeyValueStore.getInstance().get(clickTimeKey);
                            // rp and rpt are read with the org.json defaults, so a missing rp
                            // hides the badge (GONE) and a missing rpt means no waiting interval.
                            WallEntry.updateVisibility(entryJson.optBoolean("rp"), WallEntry.this.newTipArea, !TextUtils.isEmpty(savedClickTime) ? Long.parseLong(savedClickTime) : 0, entryJson.optLong("rpt"));
                        }
                        if (!(WallEntry.this.contextRef == null || WallEntry.this.contextRef.get() == null)) {
                            com.mintegral.msdk.base.common.image.ImageLoader.getInstance(WallEntry.this.contextRef.get()).load(imageUrl, new com.mintegral.msdk.base.common.image.ImageLoadListener() {
                                @Override
                                public final void onSuccessLoad(Bitmap bitmap, String url) {
                                    if (WallEntry.this.handleImageView != null) {
                                        WallEntry.this.handleImageView.setImageBitmap(bitmap);
                                    }
                                    String clickTimeKey = "entry_click_time_" + com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId() + "_" + WallEntry.this.unitId;
                                    String savedClickTime = com.mintegral.msdk.base.storage.local.KeyValueStore.getInstance().get(clickTimeKey);
                                    WallEntry.updateVisibility(entryJson.optBoolean("rp"), WallEntry.this.newTipArea, !TextUtils.isEmpty(savedClickTime) ? Long.parseLong(savedClickTime) : 0, entryJson.optLong("rpt"));
                                }

                                @Override
                                public final void onFailedLoad(String url, String error) {
                                    LogUtils.d(WallEntry.TAG, "load entry error!");
                                }
                            });
                            return;
                        }
                        return;
                    }
                    return;
                // Click handling: records the click time, hides the badge passed in obj, and opens
                // the wall with the entry type from arg1.
                case 3:
                    ViewGroup viewGroup = (ViewGroup) message.obj;
                    int entryType = message.arg1;
                    // Stored in milliseconds, the unit updateVisibility compares against, so after
                    // this click the badge stays hidden until the interval has passed again.
                    Long clickTime = Long.valueOf(System.currentTimeMillis());
                    String clickTimeKey = "entry_click_time_" + com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId() + "_" + WallEntry.this.unitId;
                    com.mintegral.msdk.base.storage.local.KeyValueStore.getInstance().put(clickTimeKey, clickTime + "");
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.GONE);
                    }
                    // openWithType checks the referenced context for null itself, so only the
                    // reference is tested here.
                    if (WallEntry.this.contextRef != null) {
                        WallEntry.this.openWithType(entryType);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    static {
        // Logs the class load. When the SDK package is enabled in DexBridge, it also times the
        // static setup between startMeasure and stopMeasure.
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/b/a;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/b/a;-><clinit>()V");
            safedkStaticInit();
            instance.stopMeasure("Lcom/mintegral/msdk/appwall/b/a;-><clinit>()V");
        }
    }

    /**
     * map must be non-null because containsKey is called on it directly. A unit_id that is not a
     * String, or a wall_entry that is not a View, throws ClassCastException here. With a null
     * viewGroup, the container, context and report stay null, so loadEntry skips the preload, the
     * reporting and the click listener.
     */
    public WallEntry(ViewGroup viewGroup, Map<String, Object> map, Resources resources) {
        this.params = map;
        if (map.containsKey("unit_id")) {
            this.unitId = (String) map.get("unit_id");
        }
        if (map.containsKey("wall_entry")) {
            this.entryView = (View) map.get("wall_entry");
        }
        if (viewGroup != null) {
            this.containerRef = new WeakReference<>(viewGroup);
            this.contextRef = new WeakReference<>(viewGroup.getContext());
            // Gives the container's context to the SDK controller only when it has none, so a
            // context set earlier is not replaced.
            if (com.mintegral.msdk.base.controller.SDKController.getInstance().getContext() == null && this.contextRef != null) {
                com.mintegral.msdk.base.controller.SDKController.getInstance().setContext(this.contextRef.get());
            }
            this.report = new com.mintegral.msdk.appwall.report.WallReport(viewGroup.getContext());
        }
        this.resources = resources;
    }

    /**
     * Entry types 0 and 1 open the wall type. Any other value opens the shuffle type, but only
     * when the native module's class can be loaded; otherwise nothing is launched. Returns
     * silently when the context or params are gone.
     */
    public final void openWithType(int entryType) {
        if (!(this.contextRef == null || this.contextRef.get() == null || this.params == null)) {
            if (entryType == 1 || entryType == 0) {
                if (this.params != null) {
                    this.params.put("type", "wall");
                } else {
                    LogUtils.d(TAG, "appwall map is null");
                    return;
                }
            } else {
                try {
                    // The lookup only tests whether the class is present. On failure the method
                    // returns before type is written or an activity is started.
                    Class.forName("com.mintegral.msdk.mtgnative.c.b");
                    this.params.put("type", "shuffle");
                } catch (Exception e) {
                    LogUtils.d(TAG, "please make sure that mintegral_native.jar in the project");
                    return;
                }
            }
            startWallActivity(this.contextRef.get(), this.params);
        }
    }

    /**
     * Reads the entry type from the app's setting, or from the default setting when there is none.
     * It then queues view setup, reports a show, replays any cached entry, starts a preload and
     * installs the click listener.
     */
    public final void loadEntry() {
        com.mintegral.msdk.setting.SettingManager.getInstance();
        Setting setting = com.mintegral.msdk.setting.SettingManager.getSetting(com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId());
        if (setting == null) {
            com.mintegral.msdk.setting.SettingManager.getInstance();
            setting = com.mintegral.msdk.setting.SettingManager.getDefaultSetting();
        }
        // Type 0 hides the container with INVISIBLE, which keeps its layout space, and stops here.
        // If the container is already gone, the method goes on with the normal setup.
        int entryType = setting.getWallEntryType();
        if (entryType == 0 && this.containerRef != null && this.containerRef.get() != null) {
            this.containerRef.get().setVisibility(View.INVISIBLE);
            return;
        }
        // Queued first so that view setup on the main thread runs before the cached-entry message
        // queued below.
        this.handler.sendEmptyMessage(0);
        if (this.report != null) {
            this.report.reportEntryShow(this.unitId, com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId());
        }
        // The key joins the app id and the unit id; for example, app id 100 and unit id 200 give
        // entry_100_200. The preload message rewrites this same key.
        String entryKey = "entry_" + com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId() + "_" + this.unitId;
        String cachedEntry = com.mintegral.msdk.base.storage.local.KeyValueStore.getInstance().get(entryKey);
        if (!TextUtils.isEmpty(cachedEntry)) {
            Message message = this.handler.obtainMessage();
            message.what = 1;
            message.obj = cachedEntry;
            this.handler.sendMessage(message);
        }
        if (!(this.contextRef == null || this.contextRef.get() == null)) {
            // The preload result reaches the handler as message 2 only when it is non-null; a
            // failure is just logged and the cached icon stays.
            new com.mintegral.msdk.appwall.preload.EntryPreloader(this.contextRef.get()).preload(this.unitId, new com.mintegral.msdk.appwall.preload.PreloadListener() {
                @Override
                public final void onPreloadFinish(JSONObject entryJson) {
                    if (entryJson != null) {
                        Message message = WallEntry.this.handler.obtainMessage();
                        message.what = 2;
                        message.obj = entryJson;
                        WallEntry.this.handler.sendMessage(message);
                    }
                }

                @Override
                public final void onPreloadFailed(String error) {
                    LogUtils.d(WallEntry.TAG, "preload entry error!");
                }
            });
        }
        if (this.containerRef != null && this.containerRef.get() != null) {
            // newTipArea is read when the click happens, so the listener gets the badge found by
            // message 0 even though that runs after loadEntry returns. entryType is the value read
            // from the setting at load time.
            this.containerRef.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (WallEntry.this.contextRef != null && WallEntry.this.contextRef.get() != null) {
                        WallEntry.this.handleEntryClick(WallEntry.this.newTipArea, entryType);
                    }
                }
            });
        }
    }

    /**
     * Reports the click right away, then queues message 3 so that storing the click time, hiding
     * the badge and launching happen on the main thread.
     */
    public final void handleEntryClick(ViewGroup viewGroup, int entryType) {
        if (this.report != null) {
            this.report.reportEntryClick(com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId(), this.unitId);
        }
        Message message = this.handler.obtainMessage();
        message.what = 3;
        message.obj = viewGroup;
        message.arg1 = entryType;
        this.handler.sendMessage(message);
    }

    // Shows the new-tip area once the interval (in seconds) has passed since the last click.
    public static void updateVisibility(boolean showTip, ViewGroup viewGroup, long lastClickTime, long intervalSeconds) {
        // Example: showTip true, intervalSeconds 3600 and lastClickTime 1,000,000 make the badge
        // visible once now is past 4,600,000 ms; before that, visibility is left as it is, which
        // is hidden after message 0. showTip false always hides it, and a null group is ignored.
        if (viewGroup != null) {
            if (showTip) {
                if (System.currentTimeMillis() > (intervalSeconds * 1000) + lastClickTime) {
                    viewGroup.setVisibility(View.VISIBLE);
                }
                return;
            }
            viewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Copies recognised keys from the map into extras for the wall activity, with the unit id
     * always included, then starts it. Keys that are absent are simply left out.
     */
    public final void startWallActivity(Context context, Map<String, Object> map) {
        try {
            // A missing activity class throws here and is caught below, so nothing is started.
            Intent intent = new Intent(context, Class.forName("com.mintegral.msdk.shell.MTGActivity"));
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
            safedkAddFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkPutStringExtra(intent, "unit_id", this.unitId);
            if (map.containsKey("wall_title_background")) {
                safedkPutParcelableExtra(intent, "wall_title_background", (Bitmap) map.get("wall_title_background"));
            }
            if (map.containsKey("wall_title_logo")) {
                safedkPutParcelableExtra(intent, "wall_title_logo", (Bitmap) map.get("wall_title_logo"));
            }
            if (map.containsKey("wall_title_background_id")) {
                safedkPutIntExtra(intent, "wall_title_background_id", ((Integer) map.get("wall_title_background_id")).intValue());
            }
            if (map.containsKey("wall_title_logo_id")) {
                safedkPutIntExtra(intent, "wall_title_logo_id", ((Integer) map.get("wall_title_logo_id")).intValue());
            }
            if (map.containsKey("wall_main_background_id")) {
                safedkPutIntExtra(intent, "wall_main_background_id", ((Integer) map.get("wall_main_background_id")).intValue());
            }
            if (map.containsKey("wall_tab_background_id")) {
                safedkPutIntExtra(intent, "wall_tab_background_id", ((Integer) map.get("wall_tab_background_id")).intValue());
            }
            if (map.containsKey("wall_tab_line_background_id")) {
                safedkPutIntExtra(intent, "wall_tab_line_background_id", ((Integer) map.get("wall_tab_line_background_id")).intValue());
            }
            if (map.containsKey("wall_button_background_id")) {
                safedkPutIntExtra(intent, "wall_button_background_id", ((Integer) map.get("wall_button_background_id")).intValue());
            }
            if (map.containsKey("wall_load_id")) {
                safedkPutIntExtra(intent, "wall_load_id", ((Integer) map.get("wall_load_id")).intValue());
            }
            // Colors, text size and typeface are passed only when above 0. For example, a
            // wall_status_color of 0 is left out, and the activity then gets no such extra.
            if (map.containsKey("wall_status_color")) {
                int intValue = ((Integer) map.get("wall_status_color")).intValue();
                if (intValue > 0) {
                    safedkPutIntExtra(intent, "wall_status_color", intValue);
                }
            }
            if (map.containsKey("wall_navigation_color")) {
                int intValue = ((Integer) map.get("wall_navigation_color")).intValue();
                if (intValue > 0) {
                    safedkPutIntExtra(intent, "wall_navigation_color", intValue);
                }
            }
            if (map.containsKey("wall_title_background_color")) {
                int intValue = ((Integer) map.get("wall_title_background_color")).intValue();
                if (intValue > 0) {
                    safedkPutIntExtra(intent, "wall_title_background_color", intValue);
                }
            }
            String str;
            if (map.containsKey("wall_facebook_placement_id")) {
                str = (String) map.get("wall_facebook_placement_id");
                if (!TextUtils.isEmpty(str)) {
                    safedkPutStringExtra(intent, "wall_facebook_placement_id", str);
                }
            }
            // Tab ids are passed when they are 0 or more, so the first tab, id 0, is kept.
            if (map.containsKey("wall_current_tab_id")) {
                int intValue = ((Integer) map.get("wall_current_tab_id")).intValue();
                if (intValue >= 0) {
                    safedkPutIntExtra(intent, "wall_current_tab_id", intValue);
                }
            }
            if (map.containsKey("wall_tab_selected_text_color")) {
                safedkPutStringExtra(intent, "wall_tab_selected_text_color", (String) map.get("wall_tab_selected_text_color"));
            }
            if (map.containsKey("wall_tab_unselected_text_color")) {
                safedkPutStringExtra(intent, "wall_tab_unselected_text_color", (String) map.get("wall_tab_unselected_text_color"));
            }
            if (map.containsKey("wall_title_logo_text")) {
                str = (String) map.get("wall_title_logo_text");
                if (!TextUtils.isEmpty(str)) {
                    safedkPutStringExtra(intent, "wall_title_logo_text", str);
                }
            }
            if (map.containsKey("wall_title_logo_text_color")) {
                int intValue = ((Integer) map.get("wall_title_logo_text_color")).intValue();
                if (intValue > 0) {
                    safedkPutIntExtra(intent, "wall_title_logo_text_color", intValue);
                }
            }
            if (map.containsKey("wall_title_logo_text_size")) {
                int intValue = ((Integer) map.get("wall_title_logo_text_size")).intValue();
                if (intValue > 0) {
                    safedkPutIntExtra(intent, "wall_title_logo_text_size", intValue);
                }
            }
            if (map.containsKey("wall_title_logo_text_typeface")) {
                int intValue = ((Integer) map.get("wall_title_logo_text_typeface")).intValue();
                if (intValue > 0) {
                    safedkPutIntExtra(intent, "wall_title_logo_text_typeface", intValue);
                }
            }
            // The instanceof check means a value of another type is skipped instead of throwing in
            // the cast.
            if (map.containsKey("cancel_admob_audo_download_image") && (map.get("cancel_admob_audo_download_image") instanceof Boolean)) {
                safedkPutBooleanExtra(intent, "cancel_admob_audo_download_image", ((Boolean) map.get("cancel_admob_audo_download_image")).booleanValue());
            }
            // Usually set by openWithType just before this call; an empty value is not passed.
            if (map.containsKey("type")) {
                str = (String) map.get("type");
                if (!TextUtils.isEmpty(str)) {
                    safedkPutStringExtra(intent, "type", str);
                }
            }
            if (map.containsKey("wall_current_tab_id")) {
                int intValue = ((Integer) map.get("wall_current_tab_id")).intValue();
                if (intValue >= 0) {
                    safedkPutIntExtra(intent, "wall_current_tab_id", intValue);
                }
            }
            // Shape color and height are kept at 0 or more, unlike the colors above, which need a
            // value above 0.
            if (map.containsKey("wall_tab_shape_color")) {
                int intValue = ((Integer) map.get("wall_tab_shape_color")).intValue();
                if (intValue >= 0) {
                    safedkPutIntExtra(intent, "wall_tab_shape_color", intValue);
                }
            }
            if (map.containsKey("wall_tab_shape_height")) {
                int intValue = ((Integer) map.get("wall_tab_shape_height")).intValue();
                if (intValue >= 0) {
                    safedkPutIntExtra(intent, "wall_tab_shape_height", intValue);
                }
            }
            if (map.containsKey("wall_configchanges")) {
                safedkPutIntExtra(intent, "wall_configchanges", ((Integer) map.get("wall_configchanges")).intValue());
            }
            // Goes through safedkStartActivity, which records the click before handing off the
            // start.
            safedkStartActivity(context, intent);
        } catch (Exception e) {
            // Reached on a wrongly typed map value (ClassCastException), a missing activity class
            // or a failing start; the error is logged and no activity opens.
            LogUtils.e("MTGActivity", "", e);
        }
    }

    /**
     * Logs the call, returns without starting when the intent is null, and otherwise passes the
     * intent to BrandSafetyUtils.detectAdClick before handing the start to activityStartActivity.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.mintegral.msdk");
        MintegralCameraBridge.activityStartActivity(context, intent);
    }

    /**
     * Logs the call. A null intent yields the empty object from DexBridge.generateEmptyObject
     * instead of throwing; otherwise the result is what addFlags returns.
     */
    public static Intent safedkAddFlags(Intent intent, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }

    /**
     * Same pattern as safedkAddFlags: log, substitute an empty object for a null intent, otherwise
     * return what putExtra returns for a String value.
     */
    public static Intent safedkPutStringExtra(Intent intent, String name, String value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(name, value);
    }

    /**
     * Same log-and-null-check wrapper, here around putExtra for a Parcelable value such as the
     * title bitmaps.
     */
    public static Intent safedkPutParcelableExtra(Intent intent, String name, Parcelable value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Landroid/os/Parcelable;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(name, value);
    }

    /**
     * Same log-and-null-check wrapper, here around putExtra for a boolean value.
     */
    public static Intent safedkPutBooleanExtra(Intent intent, String name, boolean value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Z)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(name, value);
    }

    /**
     * Same log-and-null-check wrapper, here around putExtra for an int value, the form most extras
     * in startWallActivity use.
     */
    public static Intent safedkPutIntExtra(Intent intent, String name, int value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(name, value);
    }

    /**
     * Has an empty body, so the static block only logs and measures time around this call.
     */
    static void safedkStaticInit() {}
}
