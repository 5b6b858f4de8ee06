/*
 * Holds the fourteen string values of a sign-up request as a mutable bean. Callers fill it either
 * through the full constructor or through the no-argument constructor followed by setters, then
 * read it back through the matching getters. Nothing is checked, trimmed or converted, so any
 * field may stay null or empty, and the coordinates stay as text.
 */
package com.dorteto.android.API.APICallHandler;

public class SignUpRequest {

    /**
     * The field names keep their underscores, so a converter that maps by field name, as Gson does
     * by default, would write them as these exact keys; renaming a field would change that key.
     */
    private String verification_code;
    private String phone_number;
    private String device_token;
    private String email_phone;
    private String device_type;
    /**
     * Longitude is kept as text, and no numeric format or range is enforced here.
     */
    private String lng;
    /**
     * The password is held as an ordinary String, and getPassword returns it unchanged.
     */
    private String password;
    private String country_code;
    private String lat;
    private String full_name;
    /**
     * No rule here ties login_with to which of the three id fields below is set: all three may be
     * filled at once, or none.
     */
    private String login_with;
    private String facebook_id;
    private String twitter_id;
    private String google_id;

    /**
     * Leaves every field null until its setter runs.
     */
    public SignUpRequest() {
    }

    /**
     * Arguments are assigned purely by position, and every one is a String, so the compiler cannot
     * catch two swapped values. Note that lng comes sixth and lat ninth, with password and
     * country_code between them.
     */
    public SignUpRequest(String verification_code,
                         String phone_number,
                         String device_token,
                         String email_phone,
                         String device_type,
                         String lng,
                         String password,
                         String country_code,
                         String lat,
                         String full_name,
                         String login_with,
                         String facebook_id,
                         String twitter_id,
                         String google_id) {
        this.verification_code = verification_code;
        this.phone_number = phone_number;
        this.device_token = device_token;
        this.email_phone = email_phone;
        this.device_type = device_type;
        this.lng = lng;
        this.password = password;
        this.country_code = country_code;
        this.lat = lat;
        this.full_name = full_name;
        this.login_with = login_with;
        this.facebook_id = facebook_id;
        this.twitter_id = twitter_id;
        this.google_id = google_id;
    }

    /**
     * Each getter returns the stored reference as is, so an unset field comes back as null.
     */
    public String getVerification_code() {
        return verification_code;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getDevice_token() {
        return device_token;
    }

    public String getEmail_phone() {
        return email_phone;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getLng() {
        return lng;
    }

    public String getPassword() {
        return password;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getLat() {
        return lat;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getLogin_with() {
        return login_with;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public String getTwitter_id() {
        return twitter_id;
    }

    public String getGoogle_id() {
        return google_id;
    }

    /**
     * Each setter overwrites without any check, so calling one after the full constructor replaces
     * that argument's value.
     */
    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setEmail_phone(String email_phone) {
        this.email_phone = email_phone;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setLogin_with(String login_with) {
        this.login_with = login_with;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void setTwitter_id(String twitter_id) {
        this.twitter_id = twitter_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }
}
