package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One privacy or network check of the virus scan: what was checked and whether it is a risk on
 * this device. Parcelable, since the result screen gets the found risks as argument lists.
 */
public class RiskItem implements Parcelable {

    public String name;
    public boolean dangerous;

    public RiskItem(String name, boolean dangerous) {
        this.name = name;
        this.dangerous = dangerous;
    }

    protected RiskItem(Parcel in) {
        name = in.readString();
        dangerous = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (dangerous ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RiskItem> CREATOR = new Creator<RiskItem>() {
        @Override
        public RiskItem createFromParcel(Parcel in) {
            return new RiskItem(in);
        }

        @Override
        public RiskItem[] newArray(int size) {
            return new RiskItem[size];
        }
    };
}
