// Stand-in for the wearable support library's
// android.support.wearable.complications.ComplicationProviderInfo (not served here): the provider a
// user chose for a complication slot, handed back by ComplicationHelperActivity.
package android.support.wearable.complications;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationProviderInfo implements Parcelable {

    /**
     * Only the provider name is kept and parcelled; the library's class also carries the app name,
     * icons and provider type.
     */
    public final String providerName;

    ComplicationProviderInfo(String providerName) {
        this.providerName = providerName;
    }

    private ComplicationProviderInfo(Parcel in) {
        providerName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel in) {
            return new ComplicationProviderInfo(in);
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ComplicationProviderInfo{providerName='" + providerName + "'}";
    }
}
