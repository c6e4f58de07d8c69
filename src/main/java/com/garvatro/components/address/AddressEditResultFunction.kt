/*
 * Wraps the edit activity as a one-argument callback that passes the possibly null contact data to
 * setResultAndFinish.
 */
package com.garvatro.components.address

import com.garvatro.address.ui.edit.AddressEditActivity
import com.garvatro.components.interfaces.model.contact.ContactData

class AddressEditResultFunction(private val activity: AddressEditActivity) :
    Function1<ContactData?, Unit> {
    override fun invoke(data: ContactData?) {
        activity.setResultAndFinish(data)
    }
}
