/*
 * Static helpers around CompositeOrderItemsDBAdapter for order items kept in a temporary database,
 * plus in-memory work on item lists: validation, print-saldo and storno flags, text output,
 * customer data, and merging of equal items. Every method that talks to the database opens its own
 * adapter, does its work and closes it. When open() returns null, these methods fall back to 0,
 * null or an all-zero array. The flag setters change the object in memory before writing it back
 * through updateCompositeOrderItem. packSaldoCompositeOrderItems changes the list and items passed
 * in, while cloneArrayList builds a new list from each item's clone().
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.ParkingSession;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.CompositeOrderItemsDBAdapter;

import java.util.ArrayList;

public class CompositeOrderItemModul {

	// for printing log
	private static final String LOG_TAG = "CompositeOrderItemModul";
	private static final boolean PRINT_LOG = false;

	// -----------------------------------------------------------------------------------------
	// Database Stuff
	// -----------------------------------------------------------------------------------------
	/**
	 * get Count of CompositeOrderItems (saved into temp-db)
	 * 
	 * @return
	 */
	public static int getCompositeOrderItemsCount() {
		// An unopened database gives 0, the same as an empty table.
		int result = 0;
		CompositeOrderItemsDBAdapter compositeOrderItemsDB = new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDB.open() != null) {
			result = compositeOrderItemsDB.getRowCount();
			compositeOrderItemsDB.close();
		}
		return result;
	}

	/**
	 * Is CompositeOrderItem valid?
	 * 
	 * @param anCompositeOrderItem
	 * @return
	 */
	public static boolean checkCompositeOrderItem(
			CompositeOrderItem anCompositeOrderItem) {
		// An item is valid only if its item id name, PLU and product name are non-blank, its date
		// is set, and its product id, category id, product count and user id are all above 0. The
		// first rule that fails returns false.
		if (anCompositeOrderItem == null)
			return false;
		if (anCompositeOrderItem.getItemIdName() == null
				|| anCompositeOrderItem.getItemIdName().trim().equals(""))
			return false;
		if (anCompositeOrderItem.getDate() == null)
			return false;
		if (anCompositeOrderItem.getProductId() <= 0)
			return false;
		if (anCompositeOrderItem.getProductCategorieId() <= 0)
			return false;
		if (anCompositeOrderItem.getProductCount() <= 0)
			return false;
		if (anCompositeOrderItem.getProductPLU() == null
				|| anCompositeOrderItem.getProductPLU().trim().equals(""))
			return false;
		if (anCompositeOrderItem.getProductName() == null
				|| anCompositeOrderItem.getProductName().trim().equals(""))
			return false;
		if (anCompositeOrderItem.getUserId() <= 0)
			return false;
		return true;
	}

	/**
	 * Array of Count of CompositeOrderItems on Tab-Parking Sessions (Aktive or
	 * Parked Tabs)
	 * 
	 * @param parking_sessions_array
	 * @return
	 */
	public static int[] getCompositeOrdersCountSessionsArray(
			ArrayList<ParkingSession> parking_sessions_array) {
		// Array positions match the input list. A null session, or a database that does not open,
		// leaves 0 at that position. A null list throws at size().
		int parking_sessions_array_count = parking_sessions_array.size();
		int[] orders_countArray = new int[parking_sessions_array_count];
		CompositeOrderItemsDBAdapter compositeOrderItemsDB = new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDB.open() != null) {
			for (int i = 0; i < parking_sessions_array_count; i++) {
				ParkingSession parking_session = parking_sessions_array.get(i);
				if (parking_session != null) {
					orders_countArray[i] = compositeOrderItemsDB
							.getCompositeOrdersCountBySessionID(parking_session
									.getParkingSessionId());
				}
			}
			compositeOrderItemsDB.close();
		}
		return orders_countArray;
	}

	/**
	 * delete all CompositeOrderItems from List
	 * 
	 * @param anCompositeOrderItems
	 */
	public static void deleteCompositeOrderItems(
			ArrayList<CompositeOrderItem> anCompositeOrderItems) {
		if (anCompositeOrderItems == null)
			return;
		// Each delete opens and closes its own connection. Null entries return 0 inside
		// deleteCompositeOrderItem without touching the database.
		for (int i = 0; i < anCompositeOrderItems.size(); i++) {
			CompositeOrderItem actualCompositeOrderItem = anCompositeOrderItems
					.get(i);
			deleteCompositeOrderItem(actualCompositeOrderItem);
		}
	}

	/**
	 * Delete CompositeOrderItem in database
	 * 
	 * @param anCompositeOrderItem
	 * @return
	 */
	public static long deleteCompositeOrderItem(
			CompositeOrderItem anCompositeOrderItem) {
		// Returns the adapter's delete result, or 0 for a null item or an unopened database.
		long res = 0l;
		if (anCompositeOrderItem == null)
			return res;
		CompositeOrderItemsDBAdapter compositeOrderItemsDB = new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDB.open() != null) {
			res = compositeOrderItemsDB
					.deleteCompositeOrderItem(anCompositeOrderItem);
			compositeOrderItemsDB.close();
		}
		return res;
	}

	/**
	 * Delete CompositeOrderItem from database with
	 * CompositeOrderItem.getItemIdName()
	 * 
	 * @param anCompositeOrderItemItemIDNAme
	 * @return
	 */
	public static long deleteCompositeOrderItemByOrderItemIdName(
			String anCompositeOrderItemItemIDNAme) {
		// A null name returns 0 before any connection is opened.
		long res = 0l;
		if (anCompositeOrderItemItemIDNAme == null)
			return res;
		CompositeOrderItemsDBAdapter compositeOrderItemsDB = new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDB.open() != null) {
			res = compositeOrderItemsDB
					.deleteCompositeOrderItemByOrderItemIdName(anCompositeOrderItemItemIDNAme);
			compositeOrderItemsDB.close();
		}
		return res;
	}

	/**
	 * Insert CompositeOrderItem to database
	 * 
	 * @param anCompositeOrderItem
	 * @return
	 */
	public static long insertCompositeOrderItem(
			CompositeOrderItem anCompositeOrderItem) {
		// Returns 0 for a null item or an unopened database, otherwise the adapter's insert
		// result.
		long res = 0l;
		if (anCompositeOrderItem == null)
			return res;
		CompositeOrderItemsDBAdapter compositeOrderItemsDB = new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDB.open() != null) {
			res = compositeOrderItemsDB
					.insertCompositeOrderItem(anCompositeOrderItem);
			compositeOrderItemsDB.close();
		}
		return res;
	}

	/**
	 * Update CompositeOrderItem in database
	 * 
	 * @param anCompositeOrderItem
	 * @return
	 */
	public static long updateCompositeOrderItem(
			CompositeOrderItem anCompositeOrderItem) {
		long res = 0l;
		if (anCompositeOrderItem == null)
			return res;
		CompositeOrderItemsDBAdapter compositeOrderItemsDB = new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDB.open() != null) {
			res = compositeOrderItemsDB
					.updateCompositeOrderItem(anCompositeOrderItem);
			compositeOrderItemsDB.close();
		}
		return res;
	}

	/**
	 * Save CompositeOrderItem in database
	 * 
	 * @param anCompositeOrderItem
	 * @return
	 */
	public static long saveCompositeOrderItem(
			CompositeOrderItem anCompositeOrderItem) {
		// Acts as an upsert keyed on getItemIdName, with the lookup and the write sharing one open
		// connection. If no row is found the item is inserted; otherwise the passed object, not
		// the stored one, is written as an update.
		long res = 0l;
		CompositeOrderItemsDBAdapter compositeOrderItemsDB = new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDB.open() != null) {
			CompositeOrderItem compositeOrderItem = compositeOrderItemsDB
					.getCompositeOrderItemsByOrderItemIDName(anCompositeOrderItem
							.getItemIdName());
			if (compositeOrderItem == null) {
				res = compositeOrderItemsDB
						.insertCompositeOrderItem(anCompositeOrderItem);
			} else {
				res = compositeOrderItemsDB
						.updateCompositeOrderItem(anCompositeOrderItem);
			}
			compositeOrderItemsDB.close();
		}
		return res;
	}

	/**
	 * return all CompositeOrderItems from database
	 * 
	 * @return
	 */
	public static ArrayList<CompositeOrderItem> getAllCompositeOrderItems() {
		// Returns null rather than an empty list when the database does not open; callers below
		// check for that null.
		ArrayList<CompositeOrderItem> compositeOrderItemsList = null;
		CompositeOrderItemsDBAdapter compositeOrderItemsDB = new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDB.open() != null) {
			compositeOrderItemsList = compositeOrderItemsDB
					.getAllCompositeOrderItems();
			compositeOrderItemsDB.close();
		}
		return compositeOrderItemsList;
	}

	/**
	 * return all not saldo CompositeOrderItems from database
	 * 
	 * @return
	 */
	public static ArrayList<CompositeOrderItem> getAllNotSaldedCompositeOrderItems() {
		// Read all orders
		ArrayList<CompositeOrderItem> all_compositeOrderItemsArrayList = getAllCompositeOrderItems();
		// Output
		ArrayList<CompositeOrderItem> notSaldoCompositeOrderItems = new ArrayList<CompositeOrderItem>();
		// Kontrol
		if (all_compositeOrderItemsArrayList == null)
			return notSaldoCompositeOrderItems;
		// Read all orders
		for (int i = 0; i < all_compositeOrderItemsArrayList.size(); i++) {
			CompositeOrderItem compositeOrderItem = all_compositeOrderItemsArrayList
					.get(i);
			if (compositeOrderItem != null) {
				// Returns an empty list, never null, when nothing can be read. Items with
				// isPrintSaldo true are left out.
				if (!compositeOrderItem.isPrintSaldo()) {
					notSaldoCompositeOrderItems.add(compositeOrderItem);
				}
			}
		}
		return notSaldoCompositeOrderItems;
	}

	/**
	 * Return CompositeOrderItem from Database for
	 * CompositeOrderItem.getItemIdName()
	 * 
	 * @param anCompositeOrderItemItemIDNAme
	 * @return
	 */
	public static CompositeOrderItem getCompositeOrderItemsByOrderItemIDName(
			String anCompositeOrderItemItemIDNAme) {
		// Returns null both when no row matches and when the database does not open.
		CompositeOrderItem compositeOrderItem = null;
		CompositeOrderItemsDBAdapter compositeOrderItemsDB = new CompositeOrderItemsDBAdapter();
		if (compositeOrderItemsDB.open() != null) {
			compositeOrderItem = compositeOrderItemsDB
					.getCompositeOrderItemsByOrderItemIDName(anCompositeOrderItemItemIDNAme);
			compositeOrderItemsDB.close();
		}
		return compositeOrderItem;
	}

	// -----------------------------------------------------------------------------------------
	// Print Flag Stuff
	// -----------------------------------------------------------------------------------------
	/**
	 * Set on all CompositeOrderItems Flag IsPrintSaldo (CompositeOrderItem get
	 * flag from argument)
	 * 
	 * @param anCompositeOrderItems
	 * @param anIsPrintSaldo
	 */
	public static void setCompositeOrderItemsPrintSaldoFlags(
			ArrayList<CompositeOrderItem> anCompositeOrderItems,
			boolean anIsPrintSaldo) {
		if (anCompositeOrderItems == null)
			return;
		for (int i = 0; i < anCompositeOrderItems.size(); i++) {
			CompositeOrderItem actualCompositeOrderItem = anCompositeOrderItems
					.get(i);
			if (actualCompositeOrderItem != null) {
				// The flag is also set again inside setCompositeOrderItemPrintSaldoFlagInDB, which
				// then writes one update per item.
				actualCompositeOrderItem.setPrintSaldo(anIsPrintSaldo);
				setCompositeOrderItemPrintSaldoFlagInDB(actualCompositeOrderItem,
						anIsPrintSaldo);
			}
		}
	}

	/**
	 * Set/update (in DB) Flag IsPrintSaldo for this CompositeOrderItem
	 * 
	 * @param anCompositeOrderItem
	 * @param anIsPrintSaldo
	 * @return
	 */
	public static boolean setCompositeOrderItemPrintSaldoFlagInDB(
			CompositeOrderItem anCompositeOrderItem, boolean anIsPrintSaldo) {

		if (anCompositeOrderItem == null)
			return false;

		boolean result = false;

		anCompositeOrderItem.setPrintSaldo(anIsPrintSaldo);

		// The update's return value is ignored, so true means only that no exception escaped. A
		// database that does not open still gives true with nothing written.
		try {
			updateCompositeOrderItem(anCompositeOrderItem);
			result = true;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	/**
	 * Set/update ALL Flags IsStorno in CompositeOrderItems from List
	 * 
	 * @param anCompositeOrderItems
	 * @param anIsStornoFlag
	 */
	public static void setCompositeOrderItemsStornoFlags(
			ArrayList<CompositeOrderItem> anCompositeOrderItems,
			boolean anIsStornoFlag) {
		if (anCompositeOrderItems == null)
			return;
		for (int i = 0; i < anCompositeOrderItems.size(); i++) {
			CompositeOrderItem actualCompositeOrderItem = anCompositeOrderItems
					.get(i);
			if (actualCompositeOrderItem != null) {
				// Works like the print-saldo loop but sets the storno flag instead.
				actualCompositeOrderItem.setStorno(anIsStornoFlag);
				setCompositeOrderItemStornoFlagInDB(actualCompositeOrderItem,
						anIsStornoFlag);
			}
		}
	}

	/**
	 * Set/update (in DB) Flag IsStorno for this CompositeOrderItem
	 * 
	 * @param anCompositeOrderItem
	 * @param anIsStornoFlag
	 * @return
	 */
	public static boolean setCompositeOrderItemStornoFlagInDB(
			CompositeOrderItem anCompositeOrderItem, boolean anIsStornoFlag) {

		if (anCompositeOrderItem == null)
			return false;

		boolean result = false;

		anCompositeOrderItem.setStorno(anIsStornoFlag);

		// As with the print-saldo setter, true only means updateCompositeOrderItem did not throw.
		try {
			updateCompositeOrderItem(anCompositeOrderItem);
			result = true;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	// -----------------------------------------------------------------------------------------
	// Printing Strings
	// -----------------------------------------------------------------------------------------
	/**
	 * return CSV-String for saving CompositeOrdersItems into disk-file
	 * 
	 * @param anCompositeOrderItems
	 * @return
	 */
	public static String makeCSVStringFromCompositeOrderItems(
			ArrayList<CompositeOrderItem> anCompositeOrderItems) {
		// Each toCSV() result is appended with nothing in between, so any row separator must come
		// from toCSV itself. A null list gives "".
		String csv = "";
		if (anCompositeOrderItems == null)
			return csv;
		for (int i = 0; i < anCompositeOrderItems.size(); i++) {
			CompositeOrderItem compositeOrderItem = anCompositeOrderItems
					.get(i);
			if (compositeOrderItem != null)
				csv += compositeOrderItem.toCSV();
		}
		return csv;
	}

	/**
	 * return String for showing CompositeOrdersItems in List
	 * 
	 * @param anCompositeOrderItems
	 * @return
	 */
	public static String toStringFromCompositeOrderItems(
			ArrayList<CompositeOrderItem> anCompositeOrderItems) {
		// Each item is preceded by Constants.LINE_END, so a non-empty result starts with a line
		// end. For two items a and b the result is LINE_END+a+LINE_END+b.
		String anCompositeOrderItemsString = "";
		if (anCompositeOrderItems == null)
			return anCompositeOrderItemsString;
		for (int i = 0; i < anCompositeOrderItems.size(); i++) {
			CompositeOrderItem compositeOrderItem = anCompositeOrderItems
					.get(i);
			if (compositeOrderItem != null)
				anCompositeOrderItemsString += Constants.LINE_END
						+ compositeOrderItem.toString();
		}
		return anCompositeOrderItemsString;
	}

	// -----------------------------------------------------------------------------------------
	// Misc-Stuff
	// -----------------------------------------------------------------------------------------
	/**
	 * Set Customer Info into all CompositeOrderItems
	 * 
	 * @param customer
	 */
	public static void setCustomersInfoToCompositeOrderItemsToAktiveSessionID(
			Customer customer) {

		// Applies the customer number and discount to every stored item, whatever its session,
		// then saves each one. The list is read before the customer null check, so a null customer
		// still costs one read.
		ArrayList<CompositeOrderItem> all_compositeOrderItems_array = getAllCompositeOrderItems();
		if (all_compositeOrderItems_array == null)
			return;
		if (customer == null)
			return;

		for (int i = 0; i < all_compositeOrderItems_array.size(); i++) {
			CompositeOrderItem compositeOrderItem = all_compositeOrderItems_array
					.get(i);
			if (compositeOrderItem != null) {
				compositeOrderItem.setCustomerNumber(customer
						.getCustomerNumber());
				float actualCustomerCustomerDiscount = customer
						.getCustomerDiscount();
				// A customer marked as without customer discount gets 0 stored, whatever
				// getCustomerDiscount holds.
				if (customer.isWithoutCustomerDiscount()) {
					actualCustomerCustomerDiscount = 0f;
				}
				compositeOrderItem
						.setCustomerDiscount(actualCustomerCustomerDiscount);
				// saveCompositeOrderItem finds the existing row by item id name and updates it,
				// opening a new connection for each item.
				saveCompositeOrderItem(compositeOrderItem);
			}
		}
	}

	/**
	 * Pack and return all not Saldo CompositeOrderItems
	 * 
	 * @param orders
	 * @return
	 */
	public static ArrayList<CompositeOrderItem> packSaldoCompositeOrderItems(
			ArrayList<CompositeOrderItem> orders) {

		// Properties for foreachloop
		int count_orders = 0;

		// output
		ArrayList<CompositeOrderItem> packedSaldoCompositeOrderItems = new ArrayList<CompositeOrderItem>();

		// kontrol
		if (orders == null)
			return packedSaldoCompositeOrderItems;

		// foreach loop
		for (int i = 0; i < orders.size(); i++) {
			// read order
			CompositeOrderItem order = orders.get(i);
			// operation for this order
			if (order != null) {
				// Only items not yet printed in saldo are packed. Later items in the list that
				// equal this one by CompositeOrderItem.equals are folded into it by adding their
				// product count.
				if (!order.isPrintSaldo()) {
					order.getProductPLU();
					// The bound is read again for each outer item, because removals below shrink
					// the list.
					count_orders = orders.size();
					// pack all following equal orders (except other products)
					for (int j = i + 1; j < count_orders; j++) {
						CompositeOrderItem nextCompositeOrderItem = orders
								.get(j);
						// Items with OTHER_PRODUCTS_PLU_VALUE as their PLU are never folded into
						// an earlier item, so each stays a line of its own.
						if (nextCompositeOrderItem != null
								&& !nextCompositeOrderItem
										.getProductPLU()
										.equals(Constants.OTHER_PRODUCTS_PLU_VALUE)) {
							boolean equalProducts = order
									.equals(nextCompositeOrderItem);
							if (equalProducts) {
								order.setProductCount(order.getProductCount()
										+ nextCompositeOrderItem
												.getProductCount());
								// Removing index j shifts the next item into j, so j-- makes the
								// loop look at that position again, and count_orders-- keeps the
								// bound in step. For example, [A(2), B(1), A(3)] becomes the list
								// [A(5), B(1)], and that is also the result.
								orders.remove(j);
								count_orders--;
								j--;
							}
						}
					}
					// CompositeOrderItem ready for print
					packedSaldoCompositeOrderItems.add(order);
				}
			}
		}

		// The result holds the same objects as orders, with their counts changed in place. Items
		// already flagged print saldo are not in it.
		return packedSaldoCompositeOrderItems;
	}

	/**
	 * Create a new CompositeOrderItems Object (clone)
	 * 
	 * @param original_order_array
	 * @return
	 */
	public static ArrayList<CompositeOrderItem> cloneArrayList(
			ArrayList<CompositeOrderItem> original_order_array) {

		// kontrol
		if (original_order_array == null)
			return null;

		// output
		ArrayList<CompositeOrderItem> cloned_order_array = new ArrayList<CompositeOrderItem>();

		// foreach loop
		for (int i = 0; i < original_order_array.size(); i++) {

			// read order
			CompositeOrderItem clonedCompositeOrderItem = null;

			// An item whose clone() throws CloneNotSupportedException is dropped, so the copy can
			// be shorter than the source. A null source returns null.
			try {

				// operation for this order
				clonedCompositeOrderItem = (CompositeOrderItem) original_order_array
						.get(i).clone();

			} catch (CloneNotSupportedException e) {

			}

			// CompositeOrderItem ready
			if (clonedCompositeOrderItem != null) {
				cloned_order_array.add(clonedCompositeOrderItem);
			}
		}

		return cloned_order_array;
	}

}
