/*
 * Callback reporting a clicked position as an int index.
 */
package com.albetia.apartmentmeet.imp;

public interface OnItemClickListenerForPop {

	public void onItemClicked(int position);
}
