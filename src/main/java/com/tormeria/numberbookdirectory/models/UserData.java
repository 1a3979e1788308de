/*
 * Holds one user's contact profile as public string fields plus a list of PhoneModel entries, and
 * lets Android pass it between components as a Parcelable. The constructors fill different subsets
 * of the fields, and the others keep their initializer defaults. The long constructor also turns
 * null arguments into defaults. writeToParcel and the Parcel constructor move the same fields in
 * the same fixed order, so a change to one must be mirrored in the other.
 */
package com.tormeria.numberbookdirectory.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserData implements Parcelable {
    
    public ArrayList<PhoneModel> phoneModels;
    /**
     * Android finds this public static CREATOR by reflection when it unparcels the object, and
     * createFromParcel hands the Parcel to the protected constructor below.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel src) {
			return new UserData(src);
        }
        
        @Override
        public UserData[] newArray(int size) {
            // Returns an array of the given size whose slots are all null, which the platform
            // fills when it unparcels an array of UserData.
            return new UserData[size];
        }
    };
	/**
	 * The six flags start as "1" and are not written to the Parcel, so after a round trip they
	 * come back as "1" whatever they held before.
	 */
	public String flag1 = "1";
	public String flag2 = "1";
	public String flag3 = "1";
	public String flag4 = "1";
	public String flag5 = "1";
	public String flag6 = "1";

    
    /**
     * Of sortOrder, level and gravity, only sortOrder is written to the Parcel, so level returns
     * as 1 and gravity as 0 after unparceling.
     */
    public int sortOrder = 0;
    
    public int level = 1;
    public int gravity = 0;
    
    /**
     * These are key names given as plain strings; nothing in this class reads them.
     */
    public static String idKey = "id";
    public static String fbnameKey = "fbname";
    public static String lastnameKey = "lastname";
    public static String linkIdKey = "linkid";
    public static String linkNameKey = "linkname";
    public static String firstnameKey = "firstname";
    public static String numbersKey = "numbers";
    public static String moKey = "mo";
    public static String nameKey = "name";
    public static String isPrimaryKey = "isprimary";
    public static String urlKey = "url";
    public static String birthKey = "birth";
    public static String emailKey = "email";
    public static String thumbKey = "thumb";
    public static String statusKey = "status";
    public static String isChatKey = "ischat";
    public static String jobTitleKey = "jobtitle";
    public static String companyKey = "company";
    public static String genderKey = "gender";
    public static String hometownKey = "hometown";
    public static String locKey = "loc";
    public static String premiumKey = "premium";
    public static String countryKey = "country";
    public static String zipcodeKey = "zipcode";
    public static String streetKey = "street";
    public static String websiteKey = "website";
    public static String skypeIdKey = "skypeid";
    public static String isNbKey = "isnb";
    public static String facebookIdKey = "facebookid";
    public static String xmppKey = "xmpp";
    public static String lastSeenKey = "LastSeen";
    public static String isProfilePrivateKey = "IsProfilePrivate";
    
    /**
     * userId starts as "0", not empty, and the long constructor uses the same "0" when it gets a
     * null or empty id.
     */
    public String userId = "0";
    public String firstname = "";
    public String lastname = "";
    public String extraField1 = "";
    public String extraField2 = "";
    public String mo = "";
    public String name = "";
    public String url = "";
    public String status = "";
    /** How many times this user has been searched for, as the server counts it. */
    public String queryCount = "";
    public String thumb = "";
    public String email = "";
    public String birth = "";
    public String loc = "";
    public String hometown = "";
    public String jobtitle = "";
    public String company = "";
    public String website = "";
    public String street = "";
    public String zipcode = "";
    public String country = "";
    public String premium = "";
    public String skypeid = "";
    public String facebookid = "";
    public String extraField3 = "";
    public String extraField4 = "";
    public String extraField5 = "";
    public String extraField6 = "";
    /**
     * isnb and extraField7 to extraField10 and extraField12 start as "0", while the other text
     * fields start empty; of these, only isnb is parceled.
     */
    public String isnb = "0";
    public String extraField7 = "0";
    public String extraField8 = "0";
    public String extraField9 = "0";
    public String extraField10 = "0";
    public String extraField11 = "";
    public String extraField12 = "0";
    public String extraField13 = "";  
    
    /**
     * The single-name constructor sets isNew to true; the Parcel constructor restores whatever
     * value was written.
     */
    public boolean isNew = false;



    
    /**
     * Leaves every field at its initializer default and gives the record an empty, non-null phone
     * list.
     */
    public UserData(){
        
    	phoneModels = new ArrayList<PhoneModel>();
    }
    /**
     * Sets only the name, gives an empty phone list and marks the record as new; userId stays "0".
     */
    public UserData(String mName) {

        phoneModels = new ArrayList<PhoneModel>();        
         name = mName;
        isNew = true;
        
    }
    /**
     * Sets id, name and primary number, but leaves phoneModels empty, so mo is not backed by any
     * entry in the list.
     */
    public UserData(String userId, String mName, String mo) {

        phoneModels = new ArrayList<PhoneModel>();
        this.userId = userId;
        name = mName;
        this.mo = mo;
        
    }

    /**
     * Fills the identity and picture fields only; the phone list is empty and mo stays "".
     */
    public UserData(String userId, String mName, String firstname, String lastname, String url, String thumb) {

        phoneModels = new ArrayList<PhoneModel>();
        this.userId = userId;
        name = mName;
        this.firstname = firstname;
        this.lastname = lastname;
        this.url = url;
        this.thumb = thumb;
        
    }
    
    
    
    /**
     * phoneModels must be non-null and hold at least one entry, or reading its first element
     * throws. The list object itself is kept, not copied, so later changes by the caller show up
     * here.
     */
    public UserData(String userId, ArrayList<PhoneModel> phoneModels, String name, String firstname, String lastname, String url,
                    String status, String extraField1, String thumb, String email, String birth, String loc, String extraField2, String hometown,
                    String jobtitle, String company, String website, String street, String zipcode, String country,
                    String premium, String skypeid, String facebookid, String extraField3, String extraField4, String extraField5, String extraField6, String isnb,
                    String extraField11, String extraField13) {
        
        this.phoneModels = new ArrayList<PhoneModel>();
        // The id is normalized on the parameter before it is stored further down, so passing ""
        // gives userId "0".
        if(userId == null || userId.isEmpty())
            userId = "0";
        this.phoneModels = phoneModels;
        // the primary number is taken from the first entry of the list
         mo = phoneModels.get(0).phonenNbr;
         this.name = name;
        this.firstname = firstname;
        this.lastname = lastname;
        this.url = url;
        this.status = status;
        
        this.extraField1 = extraField1;
        
        
        this.thumb = thumb;
        this.email = email;
        this.birth = birth;
        this.loc = loc;
        this.extraField2 = extraField2;
        this.hometown = hometown;
        this.jobtitle = jobtitle;
        this.company = company;
        this.website = website;
        this.street = street;
        this.zipcode = zipcode;
        this.country = country;
        this.premium = premium;
        this.skypeid = skypeid;
        this.facebookid = facebookid;
        this.extraField3 = extraField3;
        this.extraField4 = extraField4;
        this.extraField5 = extraField5;
        this.extraField6 = extraField6;
        this.isnb = isnb;
        this.extraField11 = extraField11;
        
        this.extraField13 = extraField13;
        
        
        this.userId = userId;
        
        // Each null text argument becomes "", and isnb becomes "0", so code reading these fields
        // after this constructor can call methods on them without null checks, for example a null
        // email stored as "".
        if(this.name == null)
            this.name = "";
        if(this.firstname == null)
            this.firstname = "";
        if(this.lastname == null)
            this.lastname = "";
        if(this.url == null)
            this.url = "";
        if(this.status == null)
            this.status = "";
        if(this.extraField1 == null)
            this.extraField1 = "";
        if(this.thumb == null)
            this.thumb = "";
        if(this.email == null)
            this.email = "";
        if(this.birth == null)
            this.birth = "";
        if(this.loc == null)
            this.loc = "";
        if(this.extraField2 == null)
            this.extraField2 = "";
        if(this.hometown == null)
            this.hometown = "";
        if(this.jobtitle == null)
            this.jobtitle = "";
        if(this.company == null)
            this.company = "";
        if(this.website == null)
            this.website = "";
        if(this.street == null)
            this.street = "";
        if(this.zipcode == null)
            this.zipcode = "";
        if(this.country == null)
            this.country = "";
        if(this.premium == null)
            this.premium = "";
        if(this.skypeid == null)
            this.skypeid = "";
        if(this.facebookid == null)
            this.facebookid = "";
        if(this.extraField3 == null)
            this.extraField3 = "";
        if(this.extraField4 == null)
            this.extraField4 = "";
        if(this.extraField5 == null)
            this.extraField5 = "";
        if(this.extraField6 == null)
            this.extraField6 = "";
        if(this.isnb == null)
            this.isnb = "0";
        if(this.extraField13 == null)
            this.extraField13 = "";
        if(this.userId == null)
            this.userId = "0";
        
        
    }
    
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; a Parcel has no field
     * names, so a swap in either method silently moves values into the wrong fields.
     */
    protected UserData(Parcel in) {
        this.userId = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.extraField1 = in.readString();
        this.extraField2 = in.readString();
        this.mo = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.status = in.readString();
        this.thumb = in.readString();
        this.email = in.readString();
        this.birth = in.readString();
        this.loc = in.readString();
        this.hometown = in.readString();
        this.jobtitle = in.readString();
        this.company = in.readString();
        this.website = in.readString();
        this.street = in.readString();
        this.zipcode = in.readString();
        this.country = in.readString();
        this.premium = in.readString();
        this.skypeid = in.readString();
        this.facebookid = in.readString();
        this.extraField3 = in.readString();
        this.extraField4 = in.readString();
        this.extraField5 = in.readString();
        this.extraField6 = in.readString();
        this.isnb = in.readString();
        this.extraField13 = in.readString();
        this.extraField11 = in.readString();
        // isNew travels as one byte, where 1 means true and any other value means false.
        this.isNew = in.readByte() != 0;
        this.sortOrder = in.readInt();
        // readTypedList appends to the list it is given, so a fresh list is created first, and
        // PhoneModel.CREATOR builds each entry.
        this.phoneModels = new ArrayList<PhoneModel>();
        in.readTypedList(this.phoneModels, PhoneModel.CREATOR);
    }
    
    @Override
    public int describeContents() {
        // Zero tells Android that the parceled data holds no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written one after another. extraField13 comes before extraField11, and the
        // Parcel constructor reads them in that same order.
        dest.writeString(this.userId);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.extraField1);
        dest.writeString(this.extraField2);
        dest.writeString(this.mo);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.status);
        dest.writeString(this.thumb);
        dest.writeString(this.email);
        dest.writeString(this.birth);
        dest.writeString(this.loc);
        dest.writeString(this.hometown);
        dest.writeString(this.jobtitle);
        dest.writeString(this.company);
        dest.writeString(this.website);
        dest.writeString(this.street);
        dest.writeString(this.zipcode);
        dest.writeString(this.country);
        dest.writeString(this.premium);
        dest.writeString(this.skypeid);
        dest.writeString(this.facebookid);
        dest.writeString(this.extraField3);
        dest.writeString(this.extraField4);
        dest.writeString(this.extraField5);
        dest.writeString(this.extraField6);
        dest.writeString(this.isnb);
        dest.writeString(this.extraField13);
        dest.writeString(this.extraField11);
        // same order as read in UserData(Parcel)
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortOrder);
        // Each phone entry is written through its own writeToParcel, so PhoneModel must stay
        // Parcelable for this list to round-trip.
        dest.writeTypedList(this.phoneModels);
    }
        
}
