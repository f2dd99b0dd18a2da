package de.meltadex.mobilelitenetterminal.bean;

import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The order list (basket): its lines and the customer attached to the order (may be null).
 */
public class OrderItems implements Serializable, Cloneable {

	private static final long serialVersionUID = 42L;

	private ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();

	private Customer customer = null;

	public OrderItems() {
	}

	public int size() {
		return orderItems.size();
	}

	/**
	 * An out-of-range index gives null instead of an exception.
	 */
	public OrderItem getOrderItem(int index) {
		if (index < 0 || index >= orderItems.size()) {
			return null;
		}
		return orderItems.get(index);
	}

	public void setOrderItem(int index, OrderItem orderItem) {
		orderItems.set(index, orderItem);
	}

	public void addOrderItem(OrderItem orderItem) {
		orderItems.add(orderItem);
	}

	/**
	 * Removes the one line at the index.
	 */
	public void removeOrderItems(int index) {
		orderItems.remove(index);
	}

	public ArrayList<OrderItem> getOrderItems() {
		return orderItems;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * Sum of unit price with line discount times count over all lines, without the customer
	 * discount.
	 */
	public float getTotalPrice() {
		float totalPrice = 0.0f;
		for (int i = 0; i < orderItems.size(); i++) {
			OrderItem orderItem = orderItems.get(i);
			if (orderItem != null) {
				totalPrice = totalPrice + orderItem.getProductPriceWithAll() * orderItem.getProductCount();
			}
		}
		return totalPrice;
	}

	/**
	 * The whole list as one packet for the multimedia customer display: per line the count, name,
	 * unit price and line total, each followed by the separator, then the line end; the packet
	 * end closes it.
	 */
	public String getAllOrderItemsString() {
		String separator = Constants.MULTIMEDIA_CUSTOMER_DISPLAY_SEPARATOR;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < orderItems.size(); i++) {
			OrderItem orderItem = orderItems.get(i);
			if (orderItem == null) {
				continue;
			}
			float price = orderItem.getProductPriceWithAll();
			sb.append(orderItem.getProductCount());
			sb.append(separator);
			sb.append(orderItem.getProductName());
			sb.append(separator);
			sb.append(StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, price).replace(",", "."));
			sb.append(separator);
			sb.append(StringsUtil.formatString(Config.FLOAT_FORMAT_SIMPLE, price * orderItem.getProductCount()).replace(",", "."));
			sb.append(separator);
			sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_LINEEND);
		}
		sb.append(Constants.MULTIMEDIA_CUSTOMER_DISPLAY_PAKETEND);
		return sb.toString();
	}

	/**
	 * New list with copies of the lines and of the customer.
	 */
	@Override
	public OrderItems clone() {
		OrderItems clone = new OrderItems();
		for (int i = 0; i < orderItems.size(); i++) {
			OrderItem orderItem = orderItems.get(i);
			if (orderItem != null) {
				clone.addOrderItem(orderItem.cloneOrderItem());
			}
		}
		if (customer != null) {
			clone.setCustomer(customer.clone());
		}
		return clone;
	}

	@Override
	public String toString() {
		return "OrderItems [orderItems=" + orderItems + ", customer=" + customer + "]";
	}
}
