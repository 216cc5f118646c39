/*
 * Forwards a click on a MotoListAdapter row's delete button to the adapter's handleDeleteClick,
 * along with the position captured when the listener was made. A listener is created on every
 * bind, so the captured position matches the row being shown.
 */
package cn.com.fennevik.adapter;

import android.view.View;

final class MotoListClickListener implements View.OnClickListener
{
    private final MotoListAdapter adapter;
    private final int position;

    private MotoListClickListener(final MotoListAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(MotoListAdapter adapter, int position)
    {
        return new MotoListClickListener(adapter, position);
    }

    private static View.OnClickListener createInternal(MotoListAdapter adapter, int position)
    {
        return new MotoListClickListener(adapter, position);
    }

    @Override
    public void onClick(final View v)
    {
        adapter.handleDeleteClick(position, v);
    }
}
