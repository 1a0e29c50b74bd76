/*
 * Builds one analytics event through fluent setters, then exposes it to Google Analytics as a hit
 * map and to Mixpanel through processMixpanelEvent. The set overloads and the helpers built on
 * them fill category, action, label, value and featured. The addMp methods, increment and
 * addMpUnion collect Mixpanel profile and event data. getGoogleAnalyticsHit picks an event hit, an
 * exception hit or a screen-view hit depending on which fields are set. processMixpanelEvent
 * applies identity, profile and super-property updates, then tracks one event unless mpSkip was
 * called. The object is mutable and unsynchronized, so build it fully before either send path
 * reads it.
 */
package com.selmeria.event;

import com.google.android.gms.analytics.HitBuilders;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.selmeria.analytics.Trackable;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.util.FormatUtil;
import com.selmeria.util.Strings;
import com.selmeria.util.ValidationUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event to be sent to Google Analytics (GA) and Mixpanel
 */
public class AnalyticsEvent {

    /**
     * GA screen names aliased to MP-friendly names.
     */
    private static final ImmutableMap<String, String> mixpanelAliasMap = new ImmutableMap.Builder<String, String>()
            .put("Listing map", "Map")
            .put("Alert listings", "Alerts")
            .put("Favorite listings", "Favorites")
            .put("Messaged listings", "Messaged")
            .put("Zapp Activity", "Apply")
            .put("Listing detail", "Listing Detail")
            .put("Login Dialog", "Login")
            .put("Create account", "Create Account")
            .build();


    // GA Properties
    protected String screenName;
    /**
     * Set by login and cleared by logout. It is sent as GA custom dimension 6 and used to identify
     * the Mixpanel user.
     */
    protected String email;
    protected String username;
    protected String category;
    protected String action;
    protected String label;
    protected Integer value;
    protected Boolean featured;
    protected String origin;
    /**
     * This class only exposes the flag through isSkipGA; getGoogleAnalyticsHit does not check it.
     */
    protected boolean gaSkip = false;

    // MP Properties
    protected String mixpanelUserAlias;
    protected JSONObject mixpanelSuperProps;
    protected JSONObject mixpanelUserProps;
    protected JSONObject mixpanelSetOnceUserProps;
    protected JSONObject mixpanelProps;
    /**
     * Maps each property key to the array of items collected by addMpUnion.
     */
    protected Map<String, JSONArray> mixpanelUnions;
    /**
     * Holds one amount per converted key; a repeated increment call replaces the amount rather
     * than adding to it.
     */
    protected Map<String, Integer> mixpanelIncrements;
    protected String mixpanelEventName;
    protected boolean mpSkip = false;

    protected String adjustEventToken;
    /**
     * Defaults to 1 unless adjust supplies another value.
     */
    protected int adjustValue = 1;
	
    protected Throwable error;
	/**
	 * Composed by error() as the given text, " : " and the throwable's message; it becomes the
	 * exception hit description.
	 */
	protected String errorMessage;
	
    /**
     * With a null screen name, hits carry no dimension 1 and processMixpanelEvent adds no
     * screen_name.
     */
    public AnalyticsEvent() {
        this.screenName = null;
    }
	
	public AnalyticsEvent(String screenName) {
        this.screenName = screenName;
    }
    public AnalyticsEvent(Trackable screen) {
        // A null screen becomes the empty string, not null, so dimension 1 is still sent, and an
        // event with no name is tracked as "Screen: ".
        this(screen == null ? "" : screen.getScreenName());
    }

    public AnalyticsEvent nav(String description) {
        return set("Navigation", description);
    }

    public AnalyticsEvent actionBarClick(CharSequence item) {
        return set("Action Bar", "Click " + item);
    }

    public AnalyticsEvent click(String what) {
        return set("Button", "Click " + what);
    }

    /**
     * The label passes through String.valueOf, so a null label becomes the text "null".
     */
    public AnalyticsEvent click(String what, Object label) {
        return click(what, label, null);
    }

    public AnalyticsEvent click(String what, Object label, Boolean featured) {
        return set("Button", "Click " + what, String.valueOf(label), featured);
    }

    public AnalyticsEvent create(String what) {
        return set("API", "Create " + what);
    }

    public AnalyticsEvent create(String what, String label) {
        return set("API", "Create " + what, label);
    }

    public AnalyticsEvent update(String what) {
        return set("API", "Update " + what);
    }

    public AnalyticsEvent delete(String what) {
        return set("API", "Delete " + what);
    }

    public AnalyticsEvent notify(String label, Integer value) {
        // Notifications are sent to GA only; mpSkip stops the Mixpanel track call, but profile
        // updates still apply.
        return set("Notification", "Surfaced to user", label, value).mpSkip();
    }

    /**
     * The first-open date is written with setOnce, so only the earliest value survives, while the
     * last-open date is overwritten as both a super property and a user property.
     */
    public AnalyticsEvent appOpened() {
        String now = FormatUtil.currentDateInMixpanelFormat();
        addMpSetOnceUserProp("first_app_open_on", now);
        addMpSuperProp("last_app_open_on", now);
        addMpUserProp("last_app_open_on", now);
        increment("app_open_total", 1);
        mixpanelEventName = "App Open";
        return set("Session", "App Opened");
    }

    public AnalyticsEvent creditAuth() {
        increment("credit_auth", 1);
        return set("Credit", "Auth");
    }

    /**
     * The email becomes the Mixpanel alias, which processMixpanelEvent applies only when the
     * current distinct id is not already a valid email. The GA side becomes category "API", action
     * "Create Account", label email.
     */
    public AnalyticsEvent createAccount(String email, String name) {
        mixpanelEventName = "Created Account";
        mixpanelUserAlias = email;
        String now = FormatUtil.currentDateInMixpanelFormat();
        addMpSuperProp("$email", email);
        addMpSuperProp("$name", name);
        addMpSuperProp("account_created_on", now);
        addMpUserProp("$email", email);
        addMpUserProp("$name", name);
        addMpUserProp("$created", now);
        return create("Account", email);
    }

    /**
     * With a null userModel, only the event name and the "Session"/"Start" fields are set, and the
     * label is whatever email this object already held.
     */
    public AnalyticsEvent login(UserModel userModel) {
        mixpanelEventName = "Login";
        if (userModel != null) {
            this.email = userModel.email;
            this.username = userModel.findName();
            increment("logins_total", 1);
            String now = FormatUtil.currentDateInMixpanelFormat();
            addMpSuperProp("$email", this.email);
            addMpSuperProp("$name", this.username);
            addMpSuperProp("last_login_on", now);
            addMpSuperProp("is_selmeria", this.email.endsWith("@company.example"));
            addMpUserProp("$email", this.email);
            addMpUserProp("$name", this.username);
            addMpUserProp("is_selmeria", this.email.endsWith("@company.example"));
            addMpUserProp("last_login_on", now);

            // The verification time is added only when present and positive, so zero or null
            // leaves zapp_verified_on unset.
            if (userModel.verifiedOn != null && userModel.verifiedOn > 0) {
                addMpSuperProp("zapp_verified_on", FormatUtil.secondsInMixpanelFormat(userModel.verifiedOn));
                addMpUserProp("zapp_verified_on", FormatUtil.secondsInMixpanelFormat(userModel.verifiedOn));
            }
        }
        return set("Session", "Start", email);
    }

    public AnalyticsEvent logout(String email) {
        // Clearing the identity fields first means the end hit carries no dimension 6; the email
        // passed in appears only as the label.
        this.username = null;
        this.email = null;
        return set("Session", "End", email);
    }

    public AnalyticsEvent set(String category, String action) {
        return set(category, action, null);
    }

    public AnalyticsEvent set(String category, String action, String label) {
        return set(category, action, label, null, null);
    }

    public AnalyticsEvent set(String category, String action, String label, Integer value) {
        return set(category, action, label, value, null);
    }

    public AnalyticsEvent set(String category, String action, String label, Boolean featured) {
        return set(category, action, label, null, featured);
    }

    /**
     * Every call overwrites all five fields, so a shorter overload resets the rest to null. For
     * example, click("Save") after click("Save", 3) clears the label "3".
     */
    public AnalyticsEvent set(String category, String action, String label, Integer value, Boolean featured) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.featured = featured;
        return this;
    }

	/**
	 * error must be non-null because its message is read here. The result is an exception hit only
	 * while category stays null; any later set call turns it into an event hit.
	 */
	public AnalyticsEvent error(Throwable error, String errorMessage) {
		this.error = error;
		this.errorMessage = errorMessage + " : "  + error.getMessage();
		return this;
	}
	
	/**
	 * Prepare to be logged as a screen view event
	 */
	public AnalyticsEvent screen() {
        // Makes no changes; the hit is a screen view simply because neither category nor error is
        // set.
        return this;
	}
	
    public String getScreenName() {
        return screenName;
    }

	/**
	 * The branch depends on the fields: a category gives an event, otherwise an error gives an
	 * exception, and otherwise a screen view is produced. All three branches set the same optional
	 * custom dimensions: 1 screen, 2 featured, 5 origin, 6 email.
	 */
	public Map<String, String> getGoogleAnalyticsHit() {
		Map<String, String> hit;
        if (category != null) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(category, action);
            if (screenName != null) {
                eventBuilder.setCustomDimension(1, screenName);
            }
            if (featured != null) {
                eventBuilder.setCustomDimension(2, String.valueOf(featured));
            }
            if (origin != null) {
                eventBuilder.setCustomDimension(5, origin);
            }
            if (email != null) {
                eventBuilder.setCustomDimension(6, email);
            }
            hit = eventBuilder.build();
        } else if (error != null) {
            HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
            builder.setDescription(errorMessage);
            if (screenName != null) {
                builder.setCustomDimension(1, screenName);
            }
            if (featured != null) {
                builder.setCustomDimension(2, String.valueOf(featured));
            }
            if (origin != null) {
                builder.setCustomDimension(5, origin);
            }
            if (email != null) {
                builder.setCustomDimension(6, email);
            }
            hit = builder.build();
        } else {
            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            if (screenName != null){
                builder.setCustomDimension(1, screenName);
            }
            if (featured != null) {
                builder.setCustomDimension(2, String.valueOf(featured));
            }
            if (origin != null) {
                builder.setCustomDimension(5, origin);
            }
            if (email != null) {
                builder.setCustomDimension(6, email);
            }
            hit = builder.build();
        }
		return hit;
	}

    public String getAdjustEventToken() {
        return adjustEventToken;
    }

    public int getAdjustValue() {
        return adjustValue;
    }

    public String getAction() {
        return action;
    }

    public Map<String, Integer> getMixpanelIncrements() {
        return mixpanelIncrements;
    }
	
	public String getMixpanelUserAlias() {
		return mixpanelUserAlias;
	}
    public AnalyticsEvent setMixpanelUserAlias(String alias) {
        this.mixpanelUserAlias = alias;
        return this;
    }
	
	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

    /**
     * When no super properties exist yet, merge keeps the caller's object itself, so later
     * addMpSuperProp calls write into it. Keys merged in bulk are not converted, unlike the
     * single-property adders.
     */
    public AnalyticsEvent addMpSuperProps(JSONObject props) {
        mixpanelSuperProps = merge(props, mixpanelSuperProps);
        return this;
    }
    /**
     * The key is lower-cased with spaces turned into underscores. A JSONException from put, such
     * as for a non-finite number, drops that property silently.
     */
    public AnalyticsEvent addMpSuperProp(String key, Object value) {
        if (mixpanelSuperProps == null) { mixpanelSuperProps = new JSONObject(); }
        try {
            mixpanelSuperProps.put(convertToMixpanelKey(key), value);
        } catch (JSONException e) {
            // do nothing
        }
        return this;
    }

    public AnalyticsEvent addMpUserProps(JSONObject props) {
        mixpanelUserProps = merge(props, mixpanelUserProps);
        return this;
    }
    public AnalyticsEvent addMpUserProp(String key, Object value) {
        if (mixpanelUserProps == null) { mixpanelUserProps = new JSONObject(); }
        try {
            mixpanelUserProps.put(convertToMixpanelKey(key), value);
        } catch (JSONException e) {
            // do nothing
        }
        return this;
    }
    /**
     * These are sent with setOnce, so they never overwrite a value already on the profile.
     */
    public AnalyticsEvent addMpSetOnceUserProp(String key, Object value) {
        if (mixpanelSetOnceUserProps == null) { mixpanelSetOnceUserProps = new JSONObject(); }
        try {
            mixpanelSetOnceUserProps.put(convertToMixpanelKey(key), value);
        } catch (JSONException e) {
            // do nothing
        }
        return this;
    }

    public AnalyticsEvent addMpEventProps(JSONObject props) {
        mixpanelProps = merge(props, mixpanelProps);
        return this;
    }
    /**
     * Adds a key/value pair to the current event's properties only
     * Overwrites value if key already exists in that event's props
     */
    public AnalyticsEvent addMpEventProp(String key, Object value) {
        if (mixpanelProps == null) { mixpanelProps = new JSONObject(); }
        try {
            mixpanelProps.put(convertToMixpanelKey(key), value);
        } catch (JSONException e) {
            // do nothing
        }
        return this;
    }

    /**
     * Mixpanel "Unions" let you add a new item to a user's list-type property
     *
     * @param key The Mixpanel property
     * @param value The item to add
     * @return This event object
     */
    public AnalyticsEvent addMpUnion(String key, Object value) {
        // Each call appends to the key's existing array, so two calls with the same key union both
        // items in one request.
        if (mixpanelUnions == null) { mixpanelUnions = new HashMap<>(5); }
        JSONArray list = mixpanelUnions.get(key);
        if (list == null) {
            list = new JSONArray();
        }
        list.put(value);
        mixpanelUnions.put(key, list);
        return this;
    }

    /**
     * The Mixpanel event name (typically a user action that happened).
     * Only needed when this needs to be different from the action name in the GA event.
     *
     * @param name The name
     * @return This event object
     */
    public AnalyticsEvent mpEventName(String name) {
        mixpanelEventName = name;
        return this;
    }

    /**
     * Skips logging this event to Mixpanel
     *
     * @return This event object
     */
    public AnalyticsEvent mpSkip() {
        mpSkip = true;
        return this;
    }

    /**
     * Skips logging this event to Google Analytics
     *
     * @return This event object
     */
    public AnalyticsEvent gaSkip() {
        gaSkip = true;
        return this;
    }

    public boolean isSkipGA() {
        return gaSkip;
    }

    public AnalyticsEvent uiCopy(String copy) {
        return addMpEventProp("copy", copy);
    }

    /**
     * The source goes to GA as custom dimension 5 and to Mixpanel as the "source" event property.
     */
    public AnalyticsEvent source(String source) {
        this.origin = source;
        return addMpEventProp("source", source);
    }

    /**
     * The stored amount replaces any earlier amount for the same converted key.
     */
    public AnalyticsEvent increment(String key, Integer by) {
        if (mixpanelIncrements == null) { mixpanelIncrements = new HashMap<>(3); }
        mixpanelIncrements.put(convertToMixpanelKey(key), by);
        return this;
    }

    /**
     * Only stored here for callers to read through the getters.
     */
    public AnalyticsEvent adjust(String eventToken, int value) {
        this.adjustEventToken = eventToken;
        this.adjustValue = value;
        return this;
    }

    /**
     * Processes the Mixpanel portions of this event
     *  1. User identification event or person profile updates
     *  2. Sets custom properties
     *  3. Tracks an event
     *
     * @param mixpanel The Mixpanel library object
     */
    public void processMixpanelEvent(MixpanelAPI mixpanel, String gcmId) {
        // A distinct id that is already a valid email counts as identified, which skips both alias
        // and identify.
        boolean alreadyIdentified = ValidationUtil.isValidEmail(mixpanel.getDistinctId());

        if (!alreadyIdentified && this.mixpanelUserAlias != null) {
            // Alias runs before identify so the new alias links the existing anonymous id.
            mixpanel.alias(getMixpanelUserAlias(), null);
        }

        final MixpanelAPI.People profile = mixpanel.getPeople();
        if (!alreadyIdentified && Strings.hasValue(email)) {
            mixpanel.identify(email);
            profile.identify(email);
        }
        // The push id is applied whenever one is given, even if this event skips Mixpanel
        // tracking.
        if (Strings.hasValue(gcmId)) { profile.setPushRegistrationId(gcmId); }
        if (mixpanelSuperProps != null) { mixpanel.registerSuperProperties(mixpanelSuperProps); }
        if (mixpanelUserProps != null) { profile.set(mixpanelUserProps); }
        if (mixpanelIncrements != null) { profile.increment(getMixpanelIncrements()); }
        if (mixpanelSetOnceUserProps != null) { profile.setOnce(mixpanelSetOnceUserProps); }

        if (mixpanelUnions != null) {
            for (String k : mixpanelUnions.keySet()) {
                profile.union(k, mixpanelUnions.get(k));
            }
        }

        if (!mpSkip) {
            // GA screen names are swapped for their Mixpanel names where an alias exists, for
            // example "Listing map" becomes "Map". Otherwise the name passes through unchanged.
            String mpScreenName = mixpanelAliasMap.get(screenName) == null ? screenName : mixpanelAliasMap.get(screenName);
            if (mpScreenName != null) { addMpEventProp("screen_name", mpScreenName); }
            // With no explicit name, the GA action is used, so click("Save") is tracked as "Click
            // Save".
            if (Strings.isNullOrWhiteSpace(mixpanelEventName)) {
                this.mixpanelEventName = action;
            }
            // org.json's put with a null value removes the key, so null GA fields are left out of
            // the tracked properties.
            if (mixpanelEventName != null) {
                addMpEventProp("ga_category", category);
                addMpEventProp("ga_action", getAction());
                addMpEventProp("ga_label", label);
                addMpEventProp("ga_value", value);
                mixpanel.track(mixpanelEventName, mixpanelProps);
            } else if (mpScreenName != null) {
                // When there is no action or event name, the event is tracked as a screen view,
                // such as "Screen: Map".
                mixpanel.track("Screen: " + mpScreenName, mixpanelProps);
            }
        }
    }
	
	@Override
	public String toString() {
		// getGoogleAnalyticsHit builds a fresh hit each time toString runs.
		return MoreObjects.toStringHelper(this)
				.add("screenName", screenName)
				.add("email", email)
				.add("username", username)
				.add("hit", getGoogleAnalyticsHit())
				.toString();
	}

    /**
     * Keys from "from" overwrite the same keys in "into". When "into" is null, "from" itself is
     * returned, not a copy.
     */
    protected static JSONObject merge(JSONObject from, JSONObject into) {
        if (into == null) {
            into = from;
        } else if (from != null) {
            Iterator<String> keys = from.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    into.put(key, from.get(key));
                } catch (JSONException e) {
                    // do nothing
                }
            }
        }
        return into;
    }

    private static String convertToMixpanelKey(String aKey) {
        // Example: "App Open Total" becomes "app_open_total". Only spaces are replaced, and
        // lower-casing uses the default locale.
        return aKey.toLowerCase().replaceAll(" ", "_");
    }
}
