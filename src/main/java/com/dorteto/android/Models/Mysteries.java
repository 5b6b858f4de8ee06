/*
 * Holds the ten string values of one entry, all passed once to the constructor and read back
 * through one getter each; nothing changes them afterwards.
 */
package com.dorteto.android.Models;

/**
 * One entry of a rosary list, with the ten keys of the raw JSON files.
 */
public class Mysteries {

    /**
     * Every value is kept as a String, so a caller that needs a number has to parse it.
     */
    private String large_bead_index;
    private String pray_title;
    private String pray_sub_title;
    private String pray_greek_word;
    private String pray_description;
    private String bead_size;
    private String back_count;
    private String pray_audio;
    private String prayer_part;
    private String prayer_part_change_at;

    /**
     * The ten parameters are all positional Strings, so the compiler cannot catch two swapped
     * arguments. The order here must match the order in which the caller passes the JSON values.
     */
    public Mysteries(String large_bead_index, String pray_title, String pray_sub_title, String pray_greek_word,
                     String pray_description, String bead_size, String back_count, String pray_audio,
                     String prayer_part, String prayer_part_change_at) {
        this.large_bead_index = large_bead_index;
        this.pray_title = pray_title;
        this.pray_sub_title = pray_sub_title;
        this.pray_greek_word = pray_greek_word;
        this.pray_description = pray_description;
        this.bead_size = bead_size;
        this.back_count = back_count;
        this.pray_audio = pray_audio;
        this.prayer_part = prayer_part;
        this.prayer_part_change_at = prayer_part_change_at;
    }

    public String getLarge_bead_index() {
        return large_bead_index;
    }

    public String getPray_title() {
        return pray_title;
    }

    public String getPray_sub_title() {
        return pray_sub_title;
    }

    public String getPray_greek_word() {
        return pray_greek_word;
    }

    public String getPray_description() {
        return pray_description;
    }

    public String getBead_size() {
        return bead_size;
    }

    public String getBack_count() {
        return back_count;
    }

    public String getPray_audio() {
        return pray_audio;
    }

    public String getPrayer_part() {
        return prayer_part;
    }

    public String getPrayer_part_change_at() {
        return prayer_part_change_at;
    }
}
