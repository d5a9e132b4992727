/*
 * Static helpers for theme and attribute lookup, color and tint math, shape-drawable elevation, ad
 * loading, animation building, image saving, loader toggling, notification analytics, component
 * graph checks and a sticker whitelist query. The methods mostly work alone. resolveThemeValue
 * feeds the boolean, int and required-attribute resolvers. The only shared state is the public
 * static interstitialAd field, which openLink and openIntent read to decide whether an ad runs
 * before the requested action. The three shimmer methods expect a layout that holds a
 * ShimmerFrameLayout with id shimmer_loader.
 */
package app.ui.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.Component;
import com.google.firebase.components.CycleDetector;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyCycleException;
import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.platforminfo.AutoValue_LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.mitador.tamildialogues.R;
import com.mitador.tamildialogues.StickerContentProvider;

import app.sticker.IntentAdCallback;
import app.sticker.InterstitialLoadCallback;
import app.sticker.LinkAdCallback;
import app.sticker.StickerPackHelper;
import app.sticker.VoicePlayer;

import okhttp3.HttpUrl;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.KotlinVersion;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
public final class AppHelper
{
    /**
     * The overlay's own alpha is scaled by alpha before it is composited over originalSrc. For
     * example, an opaque overlay with alpha 0.5 gets Math.round(255 * 0.5) = 128 as its alpha and
     * is then blended onto originalSrc.
     */
    public static int compositeColor(int originalSrc, int overlay, @FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alpha)), originalSrc);
    }

    /**
     * The attribute's resource id is tried through AppCompatResources first. The plain TypedArray
     * lookup is used when the attribute is absent, when its id is 0 (as for an inline color
     * literal), or when AppCompat returns null.
     */
    public static ColorStateList getColorStateListAttr(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null)
                    return colorStateList;
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * This works like getColorStateListAttr, but the presence and id checks read the wrapped
     * mWrapped TypedArray while the fallback goes through the TintTypedArray wrapper itself.
     */
    public static ColorStateList getTintColorStateList(@NonNull Context context, @NonNull TintTypedArray tintTypedArray, @StyleableRes int index) {
        if (tintTypedArray.mWrapped.hasValue(index)) {
            int resourceId = tintTypedArray.mWrapped.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null)
                    return colorStateList;
            }
        }
        return tintTypedArray.getColorStateList(index);
    }

    /**
     * The integer-to-mode table is fixed. Any value not listed returns defaultMode, so 7 or -1
     * yields defaultMode while 9 yields SRC_ATOP.
     */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 16:
                return PorterDuff.Mode.ADD;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 3:
                return PorterDuff.Mode.SRC_OVER;

        }
        return defaultMode;
    }

    /**
     * Returning null when either input is missing lets a caller clear its filter. Otherwise the
     * color matches the drawable's current state, with 0 (fully transparent) when no state in the
     * list matches.
     */
    @Nullable
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        return (colorStateList == null || mode == null) ? null : new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }

    /**
     * Same fallback order as getColorStateListAttr, but for drawables: the AppCompat lookup comes
     * first, then TypedArray.getDrawable.
     */
    public static Drawable getDrawableAttr(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null)
                    return drawable;
            }
        }
        return typedArray.getDrawable(index);
    }

    public static float dpToPx(Context context, @Dimension(unit = Dimension.DP) int dp) {
        // For example, 16 dp at density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Euclidean distance between the two points, for example (0,0) to (3,4) gives 5.
     */
    public static float distance(float xa, float ya, float xb, float yb) {
        return (float)Math.hypot((xa - xb), (ya - yb));
    }

    /**
     * A resolved boolean attribute is true when its data is non-zero.
     */
    public static boolean resolveBooleanAttr(Context context, @AttrRes int attrRes, boolean defaultValue) {
        TypedValue resolvedAttribute = resolveThemeValue(context, attrRes);
        // Any other type, or an unresolved attribute, yields defaultValue.
        return (resolvedAttribute == null || resolvedAttribute.type != TypedValue.TYPE_INT_BOOLEAN) ? defaultValue : (resolvedAttribute.data != 0);
    }

    /**
     * Returns the same value so the check can sit inline in an expression. A null value throws
     * with the caller's message.
     */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null)
            throw new NullPointerException(message);
        return value;
    }

    /**
     * The resolved data is returned without a type check, so a color or dimension attribute yields
     * its raw packed data. Only an unresolved attribute falls back to defaultValue.
     */
    public static int resolveIntAttr(Context context, @AttrRes int attrRes, int defaultValue) {
        TypedValue resolvedAttribute = resolveThemeValue(context, attrRes);
        return (resolvedAttribute != null) ? resolvedAttribute.data : defaultValue;
    }

    /**
     * Unlike resolveIntAttr, an unresolved attribute is an error here. The str argument names the
     * component in the exception message, next to the attribute's resource name.
     */
    public static int resolveRequiredAttr(Context context, @AttrRes int attrRes, String str) {
        TypedValue typedValue = resolveThemeValue(context, attrRes);
        if (typedValue != null)
            return typedValue.data;

        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", str, context.getResources().getResourceName(attrRes)));
    }

    /**
     * Uses the view's theme and its canonical class name, so a failure message names the concrete
     * view class.
     */
    public static int resolveViewAttr(View view, @AttrRes int attrRes) {
        return resolveRequiredAttr(view.getContext(), attrRes, view.getClass().getCanonicalName());
    }

    /**
     * Nothing happens unless the background is a MaterialShapeDrawable. The new elevation is
     * written straight into the drawable's state, and updateZ runs only when the value actually
     * changed, which avoids recomputing when the value is set again unchanged.
     */
    public static void setCardElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        MaterialShapeDrawable shapeDrawable = (background instanceof MaterialShapeDrawable) ? (MaterialShapeDrawable) background : null;
        if (shapeDrawable != null) {
            MaterialShapeDrawable.MaterialShapeDrawableState state = shapeDrawable.drawableState;
            if(state.elevation!=elevation) {
                state.elevation = elevation;
                shapeDrawable.updateZ();
            }
        }
    }

    /**
     * Works only when the drawable has an elevation overlay provider with the overlay enabled.
     * Otherwise the parent elevation is left untouched.
     */
    public static void updateParentElevation(View view, MaterialShapeDrawable shapeDrawable) {
        MaterialShapeDrawable.MaterialShapeDrawableState state = shapeDrawable.drawableState;
        ElevationOverlayProvider overlayProvider = state.elevationOverlayProvider;
        if(overlayProvider != null && overlayProvider.elevationOverlayEnabled) {
            // Sum the elevations of all parent views
            float parentElevation = 0.0f;
            // The walk stops at the first parent that is not a View, such as the view root.
            // Parents with elevations 2 and 4 give 6.
            for (ViewParent v = view.getParent(); v instanceof View; v = v.getParent()) {
                parentElevation += ViewCompat.getElevation((View) v);
            }
            // updateZ runs only when the summed value differs from the stored one.
            if(state.parentAbsoluteElevation != parentElevation) {
                state.parentAbsoluteElevation = parentElevation;
                shapeDrawable.updateZ();
            }
        }
    }

    /**
     * Makes the container visible and removes its old children first, so repeated calls replace
     * the banner instead of stacking a second one. name must be non-null because equals is called
     * on it.
     */
    public static void showBannerAd(Context context, LinearLayout adL, String name){
        adL.setVisibility(View.VISIBLE);
        adL.removeAllViews();
        BaseAdView mAdView = new AdView(context);
        AdSize adsize = AdSize.i;
        // These three names pick AdSize.j. Every other name keeps AdSize.i.
        if(name.equals("adm_bn_dashboard") || name.equals("adm_bn_stickers_d") || name.equals("adm_bn_images_d")) adsize = AdSize.j;
        mAdView.setAdSize(adsize);
        // The name selects the matching string resource as the ad unit id. An unmatched name falls
        // back to the fixed literal id.
        switch (name){
            case "adm_bn_dashboard":
                mAdView.setAdUnitId(context.getString(R.string.adm_bn_dashboard)); break;
            case "adm_bn_audio_fav":
                mAdView.setAdUnitId(context.getString(R.string.adm_bn_audio_fav)); break;
            case "adm_bn_stickers":
                mAdView.setAdUnitId(context.getString(R.string.adm_bn_stickers)); break;
            case "adm_bn_images":
                mAdView.setAdUnitId(context.getString(R.string.adm_bn_images)); break;
            case "adm_bn_audio":
                mAdView.setAdUnitId(context.getString(R.string.adm_bn_audio)); break;
            case "adm_bn_stickers_d":
                mAdView.setAdUnitId(context.getString(R.string.adm_bn_stickers_d)); break;
            case "adm_bn_images_d":
                mAdView.setAdUnitId(context.getString(R.string.adm_bn_images_d)); break;
            default:
                mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
           }
        AdRequest adRequest = new AdRequest.Builder().build();
        // The view is attached to the container before the request starts loading.
        adL.addView(mAdView);
        mAdView.loadAd(adRequest);
    }

    /**
     * Nothing in this class assigns this field. openLink and openIntent only read it, and a
     * non-null value makes them show the ad first.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Only starts an asynchronous load and returns nothing. Each call passes a fresh
     * InterstitialLoadCallback, and the name picks the unit id the same way as showBannerAd, with
     * the same kind of literal fallback for unmatched names.
     */
    public static void showInterstitialAd(Context context, String name){

        AdRequest adRequest = new AdRequest.Builder().build();
        switch (name){
            case "adm_in_audio":
                InterstitialAd.load(context, context.getString(R.string.adm_in_audio), adRequest, new InterstitialLoadCallback()); break;
            case "adm_in_stickers":
                InterstitialAd.load(context, context.getString(R.string.adm_in_stickers), adRequest, new InterstitialLoadCallback()); break;
            case "adm_in_images":
                InterstitialAd.load(context, context.getString(R.string.adm_in_images), adRequest, new InterstitialLoadCallback()); break;
            case "adm_in_gen":
                InterstitialAd.load(context, context.getString(R.string.adm_in_gen), adRequest, new InterstitialLoadCallback()); break;

            default:
                InterstitialAd.load(context, "ca-app-pub-3940256099942544/1033173712", adRequest, new InterstitialLoadCallback());
        }
    }


    /**
     * With an interstitial present, the ad is shown and the arguments are passed on in a
     * LinkAdCallback instead of acting here. Otherwise the action runs at once. A file_type of "p"
     * on Lollipop or later plays the url through VoicePlayer. Any other type, or "p" on an older
     * release, goes to StickerPackHelper.prepareAudioShare.
     */
    public static void openLink(final Activity activity, final String dir, final String url, final View ad_btn, final String file_type){
        // Created before the branch because both the direct path and the LinkAdCallback need it.
        final StickerPackHelper stickerPackHelper = new StickerPackHelper();
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd.b(new LinkAdCallback(activity, file_type, url, ad_btn, stickerPackHelper, dir));
        } else {
            if(file_type.equals("p") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                VoicePlayer.prepareAndPlay(url, activity.getApplicationContext(), ad_btn);
            }else{
                stickerPackHelper.prepareAudioShare(activity.getApplicationContext(), dir, url, ad_btn, file_type);
            }
        }
    }

    /**
     * Same pattern as openLink: with an interstitial present, the intent is wrapped in an
     * IntentAdCallback instead of being started immediately.
     */
    public static void openIntent(final Activity activity, final Intent intent) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd.b(new IntentAdCallback(activity, intent));
        } else {
            // Starts from the activity, which needs no FLAG_ACTIVITY_NEW_TASK on the intent.
            activity.startActivity(intent);
        }
    }

    public static e.c.b.b.a.d0.a appOpenAd = null;

    /**
     * Finds the latest end time among the items, each one being start delay plus duration. A no-op
     * ValueAnimator of that length is then put at index 0, so the set's overall span covers the
     * longest item. For example, items (delay 100, duration 200) and (delay 0, duration 250) end
     * at 300 and 250, so the added animator lasts 300.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> items) {
        int size = items.size();
        long latestTimeOffset = 0;

        for (int i = 0; i < size; i++) {
            Animator item = items.get(i);
            long currentItemEndTime = item.getStartDelay() + item.getDuration();
            if (currentItemEndTime > latestTimeOffset) {
                latestTimeOffset = currentItemEndTime;
            }
        }

        ValueAnimator dummyAnimator = ValueAnimator.ofInt(0, 0);
        dummyAnimator.setDuration(latestTimeOffset);
        // This changes the caller's list, which therefore must be mutable. An empty list ends up
        // holding only a zero-length animator.
        items.add(0, dummyAnimator);
        animatorSet.playTogether(items);
    }

    public static String buildUrlString(HttpUrl url) {
        String retStr = url.encodedPath();
        String q = url.encodedQuery();
        if (q != null) retStr = retStr + "?" + q;
        return retStr;
    }

    /**
     * The property animator carries the reveal geometry from the widget's current RevealInfo to
     * the target circle. On Lollipop and later it is paired with the platform's circular clip, and
     * the two play together.
     */
    public static Animator createRevealAnimator(final CircularRevealWidget revealView, final float centerX, final float centerY, final float maxRadius) {
        ObjectAnimator reveal =
                ObjectAnimator.ofObject(
                        revealView,
                        CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                        CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                        new CircularRevealWidget.RevealInfo(centerX, centerY, maxRadius));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return reveal;
        }
        // The widget's current radius becomes the clip's start radius, so a RevealInfo must be set
        // before this call.
        CircularRevealWidget.RevealInfo revealInfo = revealView.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        float startRadius = revealInfo.radius;
        // The center is truncated to int for the platform call, and revealView must be a View for
        // the cast to succeed.
        Animator revealCircularClipping =
                ViewAnimationUtils.createCircularReveal(
                        (View) revealView, (int) centerX, (int) centerY, startRadius, maxRadius);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(reveal, revealCircularClipping);
        return set;
    }

    /**
     * Exact, case-sensitive match, so "post" returns false.
     */
    public static boolean isWriteMethod(String method) {
        return (
                method.equals("POST")
                        || method.equals("PATCH")
                        || method.equals("PUT")
                        || method.equals("DELETE")
                        || method.equals("MOVE"));
    }

    /**
     * The output file is opened first. If that fails, the error is printed and the method goes on,
     * but nothing is written at the end. The bitmap is scaled to 512x512 regardless of its aspect
     * ratio.
     */
    public static void saveBitmapAsWebp(String path, Bitmap b){
        ByteArrayOutputStream stream = null;
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap resized = Bitmap.createScaledBitmap(b, 512, 512, true);
        // Starting at 100_000 makes the loop run at least once. Each pass compresses at the
        // current quality and then lowers it by 10. For example, 130,000 bytes at quality 100
        // repeats, then 95,000 bytes at quality 90 gives 95 and stops, leaving the quality-90 data
        // in stream.
        int size = 100_000;
        int q = 100;
        // Lower the quality in steps until the WebP data is under 100 KB
        while((size/1000)>=100) {
            stream = new ByteArrayOutputStream();
            resized.compress(Bitmap.CompressFormat.WEBP, q, stream);
            byte[] byteArray = stream.toByteArray();
            size = byteArray.length;
            q = q - 10;
            Log.w("IMAGE SIZE IS NOW", "" + size);

        }

        // Writes the bytes from the last compression pass, and only when the file was opened.
        try {
            if (fo != null) {
                fo.write(stream.toByteArray());
                fo.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the shimmer container, reveals the content and stops the pull-to-refresh spinner.
     */
    public static void showContentHideShimmer(LinearLayout content, View shimmer_layout, SwipeRefreshLayout ref_l){
        ShimmerFrameLayout shimmerFrameLayout = shimmer_layout.findViewById(R.id.shimmer_loader);
        shimmerFrameLayout.c();
        shimmer_layout.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        ref_l.setRefreshing(false);
    }

    /**
     * Same as showContentHideShimmer, but the content's visibility is left as it is.
     */
    public static void hideShimmerAndRefresh(View shimmer_layout, SwipeRefreshLayout ref_l){
        ShimmerFrameLayout shimmerFrameLayout = shimmer_layout.findViewById(R.id.shimmer_loader);
        shimmerFrameLayout.c();
        shimmer_layout.setVisibility(View.GONE);
        ref_l.setRefreshing(false);
    }

    /**
     * Makes the shimmer container visible, the counterpart of the two hiding methods.
     */
    public static void showPageLoader(View shimmer_layout){
        ShimmerFrameLayout shimmerFrameLayout = shimmer_layout.findViewById(R.id.shimmer_loader);
        shimmer_layout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.b();
    }

    /**
     * t is not clamped. With a=0 and b=8, t=0.25 gives 2, t=0 gives a and t=1 gives b, while
     * values outside 0..1 extrapolate.
     */
    public static float lerp(float a, float b, float t) {
        return t * b + (1.0F - t) * a;
    }

    /**
     * Returns false for a null intent, the direct-boot receive action or missing extras. Otherwise
     * the result is true only when extra "google.c.a.e" is exactly "1".
     */
    public static boolean isNotificationIntent(Intent intent) {
        if (intent != null
                && !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                return "1".equals(extras.getString("google.c.a.e"));
            }
        }
        return false;
    }

    /**
     * The "from" value is returned with its "/topics/" prefix kept, so "/topics/news" comes back
     * unchanged. Any other sender, or a missing key, gives null.
     */
    public static @Nullable String getTopicFromBundle(Bundle intentExtras) {
        String from = intentExtras.getString("from");
        if (from != null && from.startsWith("/topics/")) {
            return from;
        }

        return null;
    }

    /**
     * A null bundle is treated as empty. Selected extras are copied under short analytics keys,
     * and absent ones are skipped. The two id strings are copied even when empty, but label and
     * channel only when non-empty.
     */
    public static void logNotificationEvent(String event, @Nullable Bundle inputBundle) {
        if (inputBundle == null) {
            inputBundle = new Bundle();
        }

        Bundle logEventBundle = new Bundle();
        String value = inputBundle.getString("google.c.a.c_id");
        if (value != null) {
            logEventBundle.putString("_nmid", value);
        }
        value = inputBundle.getString("google.c.a.c_l");
        if (value != null) {
            logEventBundle.putString("_nmn", value);
        }
        String label = inputBundle.getString("google.c.a.m_l");
        if (!TextUtils.isEmpty(label)) {
            logEventBundle.putString("label", label);
        }
        String messageChannel = inputBundle.getString("google.c.a.m_c");
        if (!TextUtils.isEmpty(messageChannel)) {
            logEventBundle.putString("message_channel", messageChannel);
        }
        String topic = getTopicFromBundle(inputBundle);
        if (topic != null) {
            logEventBundle.putString("_nt", topic);
        }

        // Timestamps are parsed as int. A non-numeric value is logged and left out instead of
        // failing the whole event.
        value = inputBundle.getString("google.c.a.ts");
        if (value != null) {
            try {
                logEventBundle.putInt("_nmt", Integer.parseInt(value));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e);
            }
        }
        value = inputBundle.containsKey("google.c.a.udt") ? inputBundle.getString("google.c.a.udt") : null;
        if (value != null) {
            try {
                logEventBundle.putInt("_ndt", Integer.parseInt(value));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e);
            }
        }

        // The message counts as display or data according to NotificationParams, and that type is
        // attached only for the "_nr" and "_nf" events.
        String messageType = NotificationParams.isNotification(inputBundle) ? "display" : "data";

        if ("_nr".equals(event) || "_nf".equals(event)) {
            logEventBundle.putString("_nmc", messageType);
        }

        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Logging to scion event=" + event + " scionPayload=" + logEventBundle);
        }

        // Logs through the default FirebaseApp, which must be initialized and not deleted. When no
        // analytics connector is registered, only a warning is logged.
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        AnalyticsConnector analytics = firebaseApp.componentRuntime.get(AnalyticsConnector.class);
        if (analytics != null) {
            analytics.logEvent("fcm", event, logEventBundle);
        } else {
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing");
        }
    }

    // Fails when the components' dependencies form a cycle
    public static void processComponentGraph(List<Component<?>> components) {
        // The first pass maps each provided interface, keyed together with whether the component
        // is not a plain value, to the set of nodes that provide it.
        HashMap<CycleDetector.Dep, Set<CycleDetector.ComponentNode>> hashMap = new HashMap<>(components.size());
        Iterator<Component<?>> iterator = components.iterator();
        while (iterator.hasNext()) {
            Component<?> component = iterator.next();
            CycleDetector.ComponentNode node = new CycleDetector.ComponentNode(component);
            Iterator<?> iterator1 = component.providedInterfaces.iterator();
            while (true) {
                if (iterator1.hasNext()) {
                    Class<?> clazz = (Class<?>) iterator1.next();
                    CycleDetector.Dep dep = new CycleDetector.Dep(clazz, !component.isValue());
                    if (!hashMap.containsKey(dep))
                        hashMap.put(dep, new HashSet<>());
                    Set<CycleDetector.ComponentNode> nodes = hashMap.get(dep);
                    // A second provider for the same key is allowed only when the key's set flag
                    // is true. Otherwise the duplicate throws.
                    if (!nodes.isEmpty() && !dep.set)
                        throw new IllegalArgumentException(String.format("Multiple components provide %s.", clazz));
                    nodes.add(node);
                    continue;
                }
                break;
            }
        }
        // The second pass links nodes. Each dependency with injection 0 and a matching provider
        // key gets edges both ways, from the dependent to the provider and back. Other
        // dependencies and unprovided interfaces add no edge.
        for (Set<CycleDetector.ComponentNode> set : hashMap.values()) {
            for (CycleDetector.ComponentNode node : set) {
                Iterator<Dependency> iterator1 = node.component.dependencies.iterator();
                while (iterator1.hasNext()) {
                    Dependency dependency = iterator1.next();
                    if (dependency.injection != 0)
                        continue;
                    Set<CycleDetector.ComponentNode> providers = hashMap.get(new CycleDetector.Dep(dependency.anInterface, dependency.isSet()));
                    if (providers == null)
                        continue;
                    for (CycleDetector.ComponentNode provider : providers) {
                        node.dependencies.add(provider);
                        provider.dependents.add(node);
                    }
                }
            }
        }
        HashSet<CycleDetector.ComponentNode> allNodes = new HashSet<>();
        for (Set<CycleDetector.ComponentNode> nodes : hashMap.values()) {
            allNodes.addAll(nodes);
        }
        // Visiting starts from every node for which isRoot() holds.
        HashSet<CycleDetector.ComponentNode> roots = new HashSet<>();
        for (CycleDetector.ComponentNode node : allNodes) {
            if (node.isRoot())
                roots.add(node);
        }
        int visitedCount = 0;
        // Each visited node is removed from the dependents of the nodes it depends on, and those
        // nodes are checked again with isRoot() and queued when it now holds, so each node is
        // counted once at most.
        while (!roots.isEmpty()) {
            CycleDetector.ComponentNode node = roots.iterator().next();
            roots.remove(node);
            visitedCount++;
            for (CycleDetector.ComponentNode dependency : node.dependencies) {
                dependency.dependents.remove(node);
                if (dependency.isRoot())
                    roots.add(dependency);
            }
        }
        // Reaching as many visits as there are components means no cycle was found.
        if (visitedCount == components.size())
            return;
        // Otherwise the exception lists the components whose nodes still fail isRoot() and still
        // have dependencies.
        ArrayList<Component<?>> arrayList = new ArrayList<>();
        for (CycleDetector.ComponentNode node : allNodes) {
            if (!node.isRoot() && !node.dependencies.isEmpty())
                arrayList.add(node.component);
        }
        throw new DependencyCycleException(arrayList);
    }

    /**
     * The factory returns the same LibraryVersion instance, built once from sdkName and version,
     * every time it runs.
     */
    public static Component<?> createComponentBuilder(String sdkName, String version) {
        LibraryVersion libraryVersion = new AutoValue_LibraryVersion(sdkName, version);
        Component.Builder<LibraryVersion> builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = container -> libraryVersion;
        return builder.build();
    }

    /**
     * Declares a Context dependency, and the factory extracts the version from the container's
     * Context each time it runs instead of fixing it when the component is built.
     */
    public static Component<?> createContextComponent(String sdkName, LibraryVersionComponent.VersionExtractor<Context> extractor) {
        Component.Builder<LibraryVersion> builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.add(new Dependency(Context.class, 1, 0));
        builder.factory = container -> new AutoValue_LibraryVersion(sdkName, extractor.extract(container.get(Context.class)));
        return builder.build();
    }

    /**
     * Only family 1 gives cut corners. 0 and any other value, such as 2, give rounded corners.
     */
    public static CornerTreatment newCornerTreatment(int cornerFamily) {
        if (cornerFamily != 0) {
            if (cornerFamily != 1) {
                return new RoundedCornerTreatment();
            }
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Returns null when the Kotlin runtime class cannot be loaded, instead of letting the error
     * propagate.
     */
    public static String getKotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    /**
     * True only when the package is installed and enabled. An unknown name is caught and reported
     * as false.
     */
    public static boolean isPackageEnabled(String packageName, PackageManager packageManager) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return (applicationInfo != null && applicationInfo.enabled);
        } catch (PackageManager.NameNotFoundException ignored) {}
        return false;
    }

    /**
     * Every method except the exact strings "GET" and "HEAD" counts as allowing a body, unknown
     * methods included.
     */
    public static boolean permitsRequestBody(String method) {
        boolean isBodylessMethod = (method.equals("GET") || method.equals("HEAD"));
        return !isBodylessMethod;
    }

    /**
     * When the target package is missing or disabled, the result is true without any query.
     * Otherwise its provider is asked about this app's sticker authority and the given identifier.
     * The result is true only when the first row's "result" column is 1, and a null or empty
     * cursor gives false.
     */
    public static boolean isWhitelisted(Context context, String identifier, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean packageEnabled = isPackageEnabled(packageName, packageManager);
        if (!packageEnabled) {
            return true;
        }
        String authority = packageName + ".provider.sticker_whitelist_check";
        // If the package exposes no provider under this authority, the answer is false.
        ProviderInfo providerInfo = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (providerInfo == null) {
            return false;
        }
        final Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("is_whitelisted").appendQueryParameter("authority", StickerContentProvider.STICKER_PROVIDER_AUTHORITY).appendQueryParameter("identifier", identifier).build();
        final Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        if (query != null) {
            boolean whitelisted = false;
            // getColumnIndexOrThrow throws when the column is absent. Any error while reading
            // closes the cursor and is rethrown, and a normal read also closes it before
            // returning.
            try {
                if (query.moveToFirst()) {
                    whitelisted = query.getInt(query.getColumnIndexOrThrow("result")) == 1;
                }
            } catch (Throwable e) {
                try {
                    query.close();
                } catch (Throwable ignored) {}
                throw e;
            }
            query.close();
            return whitelisted;
        }
        return false;
    }

    /**
     * resolveRefs is true, so references are followed to their final value. The result is null
     * when the theme does not define the attribute, and the boolean, int and required resolvers
     * build on this.
     */
    @Nullable
    public static TypedValue resolveThemeValue(Context context, int attrRes) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attrRes, typedValue, true) ? typedValue : null;
    }

    /**
     * True only for an explicit RTL layout direction, so LTR reports false.
     */
    public static boolean isRtlLayout(View view) {
        return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

}
