package sk.evlenex.isbase.model;

import f8.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.auth.Address;
import sk.evlenex.isbase.auth.AddressAbstract;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;

public class SellerResponse extends BaseResult<SellerResponse.Data> implements AdsData<AdPreview> {

	public static class Data implements Serializable {
		@c_2("advertisements") private ArrayList<AdPreview> advertisements;
		@c_2("count") private int count;
		@c_2("page") private int page;
		@c_2("ratings") private RatingPreview ratings;
		@c_2("statusCount") private StatusCount statusCount;
		@c_2("user") private User user;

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

		@c_2("addresses") private ArrayList<Address> addresses;
		@c_2("name") private String name;

		/**
		 * Null contacts give an empty list. Values are added as they are, with duplicates and
		 * nulls kept.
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
		 * Order: each address's own numbers come first, then its brokers' numbers. The same number
		 * found twice appears twice.
		 */
		public ArrayList<String> getPhoneList() {
			final ArrayList<String> result = new ArrayList<>();
			if (addresses != null) {
				for (Address address : addresses) {
					result.addAll(getAllPhoneNumbers(address.getContacts()));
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
	/**
	 * Never returns null. An existing list is returned live, so edits reach the response, while
	 * the empty fallback is a fresh list that is not kept.
	 */
	@Override public List<AdPreview> getItems() {
		return getData() != null && ((Data) getData()).advertisements != null ? ((Data) getData()).advertisements : new ArrayList<AdPreview>();
	}

	/**
	 * Needs getData() to be non-null, unlike getItems.
	 */
	@Override public StatusCount getStatusCount() {
		return getData().getStatusCount();
	}
}
