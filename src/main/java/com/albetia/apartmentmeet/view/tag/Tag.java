package com.albetia.apartmentmeet.view.tag;

/**
 * One tag of a tag list: its text, look and checked state. A text color or background of 0 means
 * the list's default.
 */
public class Tag {
    private int id;
    private String title;
    private String lableId;
    private int backgroundResId;
    private int textColor;
    /**
     * 0 means the list's default of 12 sp.
     */
    private int textSize;
    /**
     * 0 means the list's default padding of 8 dp left and right and 3 dp top and bottom.
     */
    private int padding;
    /**
     * Stays 0 unless set, so a new Tag takes its own or the default look, and its checked state is
     * not shown.
     */
    private int tagMark;
    private boolean checked;

    /**
     * Where the tag is shown; INDEX_LABLE_MATCH tags show their checked state.
     */
    public static class TagMark {
        /**
         * Only this mark makes TagListView draw the checked state. It then ignores the tag's own
         * background and text color.
         */
        public static final int INDEX_LABLE_MATCH = 1;
        public static final int INDEX_MATCH_USER_LABLE = 2;
    }

    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLableId() {
        return lableId;
    }

    public void setLableId(String lableId) {
        this.lableId = lableId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    /**
     * A color resource id.
     */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * In sp.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * In px, on every side.
     */
    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getTagMark() {
        return tagMark;
    }

    public void setTagMark(int tagMark) {
        this.tagMark = tagMark;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
