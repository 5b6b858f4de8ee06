/*
 * Carries one pager page's settings across a Bundle through Parcelable. writeToParcel flattens the
 * eight fields, and the Parcel constructor reads them back in the same order. Only the selected
 * HTML page can change after construction.
 */
package com.dorteto.android.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of the booklet pager. pageId and listId are string-array resources (listId -1 on a web
 * page); it travels to FragmentDetailList in a Bundle.
 */
public class ViewPagerModel implements Parcelable {

    private String title;
    private String subTitle;
    private boolean hasList;
    private int pageId;
    private int listId;
    private boolean showRightArrow;
    private String seletedListHtmlPage;
    private boolean displayPageContain;

    public ViewPagerModel(String title, String subTitle, boolean hasList, int pageId, int listId,
                          boolean showRightArrow, String seletedListHtmlPage, boolean displayPageContain) {
        this.title = title;
        this.subTitle = subTitle;
        this.hasList = hasList;
        this.pageId = pageId;
        this.listId = listId;
        this.showRightArrow = showRightArrow;
        this.seletedListHtmlPage = seletedListHtmlPage;
        this.displayPageContain = displayPageContain;
    }

    protected ViewPagerModel(Parcel in) {
        // Java evaluates these arguments left to right, so the reads follow the write order in
        // writeToParcel exactly; reordering either side shifts every later value.
        this(in.readString(), in.readString(), in.readByte() != 0, in.readInt(), in.readInt(),
                in.readByte() != 0, in.readString(), in.readByte() != 0);
    }

    /**
     * Android finds CREATOR by this name to rebuild the object; newArray only sizes an empty
     * array.
     */
    public static final Creator<ViewPagerModel> CREATOR = new Creator<ViewPagerModel>() {
        @Override
        public ViewPagerModel createFromParcel(Parcel in) {
            return new ViewPagerModel(in);
        }

        @Override
        public ViewPagerModel[] newArray(int size) {
            return new ViewPagerModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        // Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (hasList ? 1 : 0));
        dest.writeInt(pageId);
        dest.writeInt(listId);
        dest.writeByte((byte) (showRightArrow ? 1 : 0));
        dest.writeString(seletedListHtmlPage);
        dest.writeByte((byte) (displayPageContain ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0, because no field is a file descriptor.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isHasList() {
        return hasList;
    }

    public int getPageId() {
        return pageId;
    }

    public int getListId() {
        return listId;
    }

    public boolean isShowRightArrow() {
        return showRightArrow;
    }

    /**
     * A value set after the model was parcelled does not reach the copy rebuilt from that parcel.
     */
    public void setSeletedListHtmlPage(String seletedListHtmlPage) {
        this.seletedListHtmlPage = seletedListHtmlPage;
    }
}
