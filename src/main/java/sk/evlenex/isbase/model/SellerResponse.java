/*
 * Wraps a seller profile reply: BaseResult carries a Data payload with the seller's
 * advertisements, paging values, rating summary, status counts and user. Through AdsData it
 * exposes the advertisement list and status counts to code that works on ad lists in general. User
 * collects phone numbers by walking each address and the contacts of its brokers.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.auth.Address;
import sk.evlenex.isbase.auth.AddressAbstract;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;

public class SellerResponse extends BaseResult<SellerResponse.Data> implements AdsData<AdPreview> {

	public static class Data implements Serializable {
		@SerializedName("advertisements") private ArrayList<AdPreview> advertisements;
		@SerializedName("count") private int count;
		@SerializedName("page") private int page;
		@SerializedName("ratings") private RatingPreview ratings;
		@SerializedName("statusCount") private StatusCount statusCount;
		@SerializedName("user") private User user;

		public Data() {
		}

		public ArrayList<AdPreview> getAdvertisements() {
			return advertisements;
		}

		public int getCount() {
			return count;
		}

		public int getPage() {
			return page;
		}

		public RatingPreview getRatings() {
			return ratings;
		}

		public StatusCount getStatusCount() {
			return statusCount;
		}

		public User getUser() {
			return user;
		}
	}
	public static class User implements Serializable {

		public User() {
		}

		public ArrayList<Address> getAddresses() {
			return addresses;
		}

		public String getName() {
			return name;
		}

		@SerializedName("addresses") private ArrayList<Address> addresses;
		@SerializedName("name") private String name;

		/**
		 * Keeps each contact value whose type is 1 or 2, in input order; a null list yields an
		 * empty list, so callers can addAll without a check.
		 */
		private ArrayList<String> getAllPhoneNumbers(ArrayList<Contact> contacts) {
			final ArrayList<String> result = new ArrayList<>();
			if (contacts != null) {
				for (Contact contact : contacts) {
					// only contact types 1 and 2 hold phone numbers
					if (contact.getType() == 1
							|| contact.getType() == 2) {
						result.add(contact.getValue());
					}
				}
			}
			return result;
		}

		/**
		 * For each address, its own contacts come first, then those of each broker in turn;
		 * duplicates are kept. E.g. an address with contacts of type 1 and 3 and one broker with a
		 * type 2 contact yields two numbers.
		 */
		public ArrayList<String> getPhoneList() {
			final ArrayList<String> result = new ArrayList<>();
			if (addresses != null) {
				for (Address address : addresses) {
					result.addAll(getAllPhoneNumbers(address.getContacts()));
					// brokers is read as a field and may be null, so it is checked before
					// iterating.
					if (address.brokers != null) {
						for (AddressAbstract.Broker broker : address.brokers) {
							result.addAll(getAllPhoneNumbers(broker.getContacts()));
						}
					}
				}
			}
			return result;
		}

	}
	@Override public List<AdPreview> getItems() {
		// Never returns null: a missing payload or missing advertisements key gives a fresh empty
		// list. Otherwise it returns the payload's own list, so changes to it change the payload.
		return getData() != null && ((Data) getData()).advertisements != null ? ((Data) getData()).advertisements : new ArrayList<AdPreview>();
	}

	@Override public StatusCount getStatusCount() {
		// Calls into the payload directly, so the payload must be present; the result is null if
		// the JSON had no statusCount key.
		return getData().getStatusCount();
	}
}
