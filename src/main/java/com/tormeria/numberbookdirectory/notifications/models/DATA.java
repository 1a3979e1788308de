package com.tormeria.numberbookdirectory.notifications.models;

import com.google.gson.annotations.Expose;
import com.tormeria.numberbookdirectory.models.PhoneModel;

import org.parceler.Parcel;

import java.util.List;

/**
 * The person a notification is about (a profile request's requester): name, numbers and photo.
 */
@Parcel(Parcel.Serialization.BEAN)
public class DATA {

    @Expose
    private String name;

    @Expose
    private List<PhoneModel> numbers;

    @Expose
    private String thumb;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PhoneModel> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<PhoneModel> numbers) {
        this.numbers = numbers;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
