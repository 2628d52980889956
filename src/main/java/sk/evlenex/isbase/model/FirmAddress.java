/*
 * Firm address with a central flag and brokers, whose contacts use the nested FirmContact type;
 * FirmContact adds an isDefault number to AbstractContact.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import sk.evlenex.isbase.auth.AddressAbstract;

public class FirmAddress extends AddressAbstract<FirmAddress.FirmContact> {
    @SerializedName("isCentral")
    private long isCentral;
    @SerializedName("brokers")
    private ArrayList<Broker> brokers;

    public ArrayList<Broker> getBrokers() {
        return brokers;
    }

    public long getIsCentral() {
        return isCentral;
    }

    public static class FirmContact extends AbstractContact {

        @SerializedName("isDefault")
        public int isDefault;

    }
}
