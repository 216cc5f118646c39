/*
 * Remembers one adapter and one row position, and forwards a click on that row's delete button to
 * the adapter's handleDeleteClick. The position is fixed when the listener is made, so the adapter
 * builds a new one on each bind.
 */
package cn.com.fennevik.adapter;

import android.view.View;

final class CertificateClickListener implements View.OnClickListener
{
    private final CertificateAdapter adapter;
    private final int position;

    private CertificateClickListener(final CertificateAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(CertificateAdapter adapter, int position)
    {
        return new CertificateClickListener(adapter, position);
    }

    private static View.OnClickListener createInternal(CertificateAdapter adapter, int position)
    {
        return new CertificateClickListener(adapter, position);
    }

    @Override
    public void onClick(final View v)
    {
        adapter.handleDeleteClick(position, v);
    }
}
