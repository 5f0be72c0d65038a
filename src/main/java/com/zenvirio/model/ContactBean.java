/*
 * Carries one contact from the contacts query to the lists. MyApp receives whole lists of these
 * through a message Bundle, which is why the class is Serializable. T9Adapter matches against
 * formattedNumber and phoneNum, and the other fields only pass data along.
 */
package com.zenvirio.model;

import com.ngohung.widget.ContactItemInterface;

import java.io.Serializable;

/**
 * A phone contact with its pinyin and, for the dial pad, the T9 digits of its name
 * (formattedNumber).
 */
public class ContactBean implements ContactItemInterface, Serializable {
    /**
     * Fixed, so serialized instances stay readable as long as the fields keep compatible types.
     */
    private static final long serialVersionUID = 1L;

    private int contactId;
    private String displayName;
    private String phoneNum;
    private String sortKey;
    /**
     * Starts at 0 rather than null, so unboxing getPhotoId does not throw for a contact that was
     * never given a photo id.
     */
    private Long photoId = 0L;
    private String lookUpKey;
    private String pinyin;
    private String formattedNumber;

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    /**
     * formattedNumber may stay null; T9Adapter then matches on the number alone.
     */
    public void setFormattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }
}
