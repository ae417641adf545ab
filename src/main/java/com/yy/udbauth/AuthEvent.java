/*
 * Decodes the sign-in service's results into typed event objects. fromBytes reads the JSON text
 * and uses reflection to pick the nested class named by "type". It builds that class with its
 * public no-argument constructor and hands it to fill. fill copies each same-named key into the
 * public fields of the event and of AuthBaseEvent above it, and fills nested NextVerify objects
 * the same way, one per array entry. Any failure along the way yields an empty AuthBaseEvent
 * instead of an exception.
 */
package com.yy.udbauth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in service's events. A result comes as the UTF-8 bytes of a JSON object whose "type"
 * names the event class ("LoginEvent", "TimeoutEvent", ...) and whose other keys are its fields;
 * "nextVerifies" is an array of objects with NextVerify's fields.
 */
public class AuthEvent {

    /**
     * Set by AuthSDK.setMode: true when the service runs in separate mode.
     */
    public static volatile boolean separateMode = false;

    /**
     * Fields every event shares; subclasses inherit them, and fill reaches them because getFields
     * also returns inherited public fields.
     */
    public static class AuthBaseEvent {
        public int uiAction;
        public int errCode;
        public String description;
        public String context;
    }

    public static class NextVerify {
        public int strategy;
        public String selectTitle;
        public String promptTitle;
        public String promptContent;
        public String data;
        public int dataType;
    }

    public static class LoginEvent extends AuthBaseEvent {
        public String uid;
        public long yyid;
        public boolean isNewUser;
        public String mobileMask;
        public List<NextVerify> nextVerifies;
    }

    public static class SendSmsEvent extends AuthBaseEvent {
        public boolean isUserExist;
        public List<NextVerify> nextVerifies;
    }

    public static class CreditRenewEvent extends AuthBaseEvent {
        public String uid;
        public long yyid;
        public String passport;
    }

    public static class AnonymousEvent extends AuthBaseEvent {
    }

    public static class RefreshPicEvent extends AuthBaseEvent {
        public String pic;
    }

    public static class SmsModPwdEvent extends AuthBaseEvent {
    }

    public static class CheckRegisterEvent extends AuthBaseEvent {
    }

    public static class VerifySmsCodeEvent extends AuthBaseEvent {
    }

    public static class OpenCheckAppEvent extends AuthBaseEvent {
        public boolean hasAuth;
    }

    public static class OpenLoginEvent extends AuthBaseEvent {
        public int appType;
        public String uid;
        public String thirdPartyCredit;
        public String openid;
        public String accessCode;
    }

    public static class TimeoutEvent extends AuthBaseEvent {
    }

    /**
     * Decodes one event; bytes that hold no known event give a plain AuthBaseEvent.
     */
    public static AuthBaseEvent fromBytes(byte[] buffer) {
        try {
            JSONObject json = new JSONObject(new String(buffer, "UTF-8"));
            // A "type" that names a nested class that is not an event, such as NextVerify, is
            // found here but fails the cast below, which also ends in the catch.
            Class<?> type = Class.forName(AuthEvent.class.getName() + "$" + json.getString("type"));
            AuthBaseEvent event = (AuthBaseEvent) type.getConstructor().newInstance();
            fill(event, json);
            return event;
        } catch (Exception e) {
            // Bad JSON, a missing or unknown "type", or a key whose value has the wrong kind all
            // land here. A half-filled event is dropped, and the caller gets a base event whose
            // fields hold 0 and null.
            return new AuthBaseEvent();
        }
    }

    private static void fill(Object target, JSONObject json) throws JSONException, IllegalAccessException {
        for (Field field : target.getClass().getFields()) {
            // Keys the JSON lacks leave the field at its default, and static fields are never
            // written.
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == int.class) {
                field.setInt(target, json.getInt(field.getName()));
            } else if (type == long.class) {
                field.setLong(target, json.getLong(field.getName()));
            } else if (type == boolean.class) {
                field.setBoolean(target, json.getBoolean(field.getName()));
            } else if (type == String.class) {
                field.set(target, json.getString(field.getName()));
            } else if (type == List.class) {
                // Any List field is filled with NextVerify objects:
                // [{"strategy":8},{"strategy":9}] gives two entries with strategy 8 and 9 and
                // their other fields at defaults. Fields of types not listed here are skipped.
                JSONArray array = json.getJSONArray(field.getName());
                List<NextVerify> verifies = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    NextVerify verify = new NextVerify();
                    fill(verify, array.getJSONObject(i));
                    verifies.add(verify);
                }
                field.set(target, verifies);
            }
        }
    }
}
