// Stand-in for the Baidu location SDK's BDLocation (not served by Maven Central): one location
// fix, as LocationClient hands it to its listeners.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    /** A fix from the GPS. */
    public static final int TypeGpsLocation = 61;
    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** A fix from the offline database. */
    public static final int TypeOffLineLocation = 66;
    /** A cached fix. */
    public static final int TypeCacheLocation = 65;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String addrStr;
    private final String city;
    private final float direction;
    private final float speed;
    private final String time;

    /**
     * The constructor is package-private and there are no setters, unlike the SDK's public
     * constructor and setters.
     */
    BDLocation(double latitude, double longitude, int locType, String addrStr, String city,
               float direction, float speed, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.addrStr = addrStr;
        this.city = city;
        this.direction = direction;
        this.speed = speed;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /**
     * Builds a new Address on each call from only the address text and city; the SDK's Address
     * also carries province, district, street and more.
     */
    public Address getAddress() {
        return new Address(addrStr, city);
    }

    public String getCity() {
        return city;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(locType);
        dest.writeString(addrStr);
        dest.writeString(city);
        dest.writeFloat(direction);
        dest.writeFloat(speed);
        dest.writeString(time);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in.readDouble(), in.readDouble(), in.readInt(), in.readString(),
                    in.readString(), in.readFloat(), in.readFloat(), in.readString());
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
