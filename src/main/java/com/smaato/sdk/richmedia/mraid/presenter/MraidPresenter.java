package com.smaato.sdk.richmedia.mraid.presenter;

import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidUrlData;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.mvp.MraidView;
import com.smaato.sdk.richmedia.widget.RichMediaWidget;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The MRAID side of a rich-media ad: keeps the ad's MRAID state, turns the creative's commands
 * into the view's actions through the callbacks the view sets, and tells the page (through the
 * MRAID script's mraid._fire) its state, whether it is viewable, and what failed.
 * <p>
 * Commands come as mraid://&lt;command&gt;?&lt;params&gt; URLs: open (url, clickTracker),
 * expand (url), resize (width, height, offsetX, offsetY in dp, customClosePosition) and close.
 * Open and expand need the user's tap. Expand works from the default state, resize from the default
 * or resized state; close collapses an expanded or resized ad and hides a default one.
 */
public final class MraidPresenter {
    /**
     * Lowercased, these names are the strings the page gets in stateChange and in error messages.
     */
    private enum State { LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN }

    @NonNull
    private final Logger logger;
    @NonNull
    private final RichMediaWidget webView;
    @NonNull
    private State state = State.LOADING;
    /**
     * Once set, no script reaches the page any more; state changes and the view's callbacks still
     * run.
     */
    private boolean destroyed;
    /**
     * All callbacks must be set before onWebViewLoaded or the first command; none of them is
     * checked for null.
     */
    private BiConsumer<String, MraidUrlData> onExpandUrl;
    private Consumer<String> onOpenUrl;
    private Consumer<Whatever> onLoaded;
    private Consumer<CloseButtonProperties> onBindClose;
    private Consumer<Whatever> onClose;
    private BiConsumer<String, String> onNavigate;

    public MraidPresenter(@NonNull Logger logger, @NonNull RichMediaWidget webView) {
        this.logger = Objects.requireNonNull(logger);
        this.webView = Objects.requireNonNull(webView);
    }

    public void setOnExpandUrl(@NonNull BiConsumer<String, MraidUrlData> onExpandUrl) {
        this.onExpandUrl = onExpandUrl;
    }

    public void setOnOpenUrl(@NonNull Consumer<String> onOpenUrl) {
        this.onOpenUrl = onOpenUrl;
    }

    public void setOnLoaded(@NonNull Consumer<Whatever> onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void setOnBindClose(@NonNull Consumer<CloseButtonProperties> onBindClose) {
        this.onBindClose = onBindClose;
    }

    public void setOnClose(@NonNull Consumer<Whatever> onClose) {
        this.onClose = onClose;
    }

    public void setOnNavigate(@NonNull BiConsumer<String, String> onNavigate) {
        this.onNavigate = onNavigate;
    }

    /**
     * The state becomes default and is announced before 'ready', and the view hears of the load
     * only after both.
     */
    public void onWebViewLoaded() {
        setState(State.DEFAULT);
        page("mraid._fire('ready')");
        onLoaded.accept(Whatever.INSTANCE);
    }

    public void handleCommand(@NonNull String command, boolean tapped) {
        Uri uri = Uri.parse(command);
        // A URL with no host becomes the string "null", which falls through to the unknown-command
        // error.
        String name = String.valueOf(uri.getHost());
        try {
            // An open or expand without a tap is refused here, before any of its parameters are
            // read.
            if (("open".equals(name) || "expand".equals(name)) && !tapped) {
                throw new MraidException(name + " needs the user's tap");
            }
            switch (name) {
                case "open":
                    String url = uri.getQueryParameter("url");
                    if (url == null) {
                        throw new MraidException("open needs a url");
                    }
                    String clickTracker = uri.getQueryParameter("clickTracker");
                    if (clickTracker == null) {
                        onOpenUrl.accept(url);
                    } else {
                        onNavigate.accept(url, clickTracker);
                    }
                    break;
                case "expand":
                    // The same state is given twice, so expand works only from default.
                    requireState(name, State.DEFAULT, State.DEFAULT);
                    // The url may be absent; null is passed on, and the view then expands in
                    // place.
                    String expandUrl = uri.getQueryParameter("url");
                    onExpandUrl.accept(expandUrl, new MraidUrlData());
                    break;
                case "resize":
                    // From default this starts a resize, and from resized it moves the ad again.
                    // The state itself changes only when the view reports the close button shown.
                    requireState(name, State.DEFAULT, State.RESIZED);
                    // Offsets default to 0, and width and height must be given. For example,
                    // offsetX=10, offsetY=20, width=300 and height=50 give Rect(10, 20, 310, 70).
                    int x = number(uri, "offsetX", 0);
                    int y = number(uri, "offsetY", 0);
                    onBindClose.accept(new CloseButtonProperties(gravityOf(uri.getQueryParameter("customClosePosition")),
                            new Rect(x, y, x + number(uri, "width", null), y + number(uri, "height", null))));
                    break;
                case "close":
                    // Closing a default ad hides it without calling onClose, so the view's layout
                    // is left unchanged.
                    if (state == State.DEFAULT) {
                        setState(State.HIDDEN);
                    } else {
                        // From loading or hidden, close only reports an error.
                        requireState(name, State.EXPANDED, State.RESIZED);
                        collapse();
                    }
                    break;
                default:
                    throw new MraidException("Unknown command " + name);
            }
        } catch (MraidException e) {
            logger.error(LogDomain.RICH_MEDIA, "%s failed: %s", name, e.getMessage());
            error(e.getMessage(), name);
        }
    }

    /**
     * The view is not kept; attaching only tells the page that the ad is viewable.
     */
    public void attachView(@NonNull MraidView view) {
        page("mraid._fire('viewableChange',true)");
    }

    public void detachView() {
        page("mraid._fire('viewableChange',false)");
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * The view calls this once the container is back in place, so only then does the page hear the
     * default state.
     */
    public void onLayoutRestored() {
        setState(State.DEFAULT);
    }

    public void onCloseButtonShown() {
        setState(State.RESIZED);
    }

    public void onToolbarShown() {
        setState(State.EXPANDED);
    }

    /**
     * The user closed the expanded or resized ad with its close button.
     */
    public void onControlHidden() {
        // collapse sets default before calling onClose, so a hide that follows from that close
        // does not collapse a second time.
        if (state == State.EXPANDED || state == State.RESIZED) {
            collapse();
        }
    }

    public void onCloseButtonError(@NonNull String message) {
        error(message, "resize");
    }

    public void onExpandFailed() {
        error("The expanded page failed to load", "expand");
    }

    // The page hears the default state once the view has restored the layout.
    private void collapse() {
        // The state is set without a stateChange and before onClose, so any hide that onClose
        // causes already sees default.
        state = State.DEFAULT;
        onClose.accept(Whatever.INSTANCE);
    }

    private void requireState(String command, State one, State other) throws MraidException {
        // Callers pass the same state twice when only one state is allowed.
        if (state != one && state != other) {
            throw new MraidException(command + " is not possible while " + name(state));
        }
    }

    // A number parameter, or the fallback when it is missing; with no fallback it must be given.
    private static int number(Uri uri, String name, @Nullable Integer fallback) throws MraidException {
        String value = uri.getQueryParameter(name);
        // A value that is present but cannot be parsed throws, even when a fallback exists.
        if (value == null && fallback != null) {
            return fallback;
        }
        try {
            // A missing value becomes "null", which fails to parse. Values round to the nearest
            // int: "12.5" gives 13 and "-0.5" gives 0; "NaN" gives 0.
            return Math.round(Float.parseFloat(String.valueOf(value)));
        } catch (NumberFormatException e) {
            throw new MraidException(name + " is missing or not a number: " + value);
        }
    }

    // MRAID's close positions (top-left ... bottom-right, center) as a Gravity; top-right by default.
    private static int gravityOf(@Nullable String position) {
        // Any part that is not recognised is centred: "center" gives both centre gravities, and
        // "top-center" gives TOP | CENTER_HORIZONTAL.
        String p = position == null ? "top-right" : position;
        int vertical = p.startsWith("top") ? Gravity.TOP : p.startsWith("bottom") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        int horizontal = p.endsWith("left") ? Gravity.LEFT : p.endsWith("right") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        return vertical | horizontal;
    }

    private void setState(State state) {
        this.state = state;
        page("mraid._fire('stateChange','" + name(state) + "')");
    }

    private void error(String message, String action) {
        // JSONObject.quote wraps each string in double quotes and escapes it, so a message
        // containing quotes or backslashes stays a single argument.
        page("mraid._fire('error'," + JSONObject.quote(message) + "," + JSONObject.quote(action) + ")");
    }

    // After destroy the page, whose web view goes next, hears nothing more.
    private void page(String script) {
        if (!destroyed) {
            // No result callback is given because none of these scripts returns anything that is
            // read.
            webView.evaluateJavascript(script, null);
        }
    }

    private static String name(State state) {
        // With Locale.US the names stay plain ASCII; under a Turkish locale, "HIDDEN" would
        // lowercase to a dotless i.
        return state.name().toLowerCase(Locale.US);
    }
}
