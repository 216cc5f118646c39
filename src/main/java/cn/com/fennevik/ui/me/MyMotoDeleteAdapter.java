/*
 * Turns a delete tap in the moto list into a deleteCar request. The request names the moto at that
 * position and the owner's user id, with the activity as callback.
 */
package cn.com.fennevik.ui.me;

import android.content.Context;

import cn.com.fennevik.adapter.MotoListAdapter;

import java.util.ArrayList;

class MyMotoDeleteAdapter extends MotoListAdapter {
	final MyMotoActivity owner;

	MyMotoDeleteAdapter(MyMotoActivity mymotoactivity, Context context, ArrayList arraylist) {
		super(context, arraylist);
		this.owner = mymotoactivity;
	}

	@Override
	public void onDeleteItem(int i) {
		// A position at or past motos.size() sends nothing.
		if (i < owner.motos.size()) {
			owner.api.deleteCar("deleteMoto", owner.motos.get(i).id, owner.user.myid, owner);
		}
	}
}
