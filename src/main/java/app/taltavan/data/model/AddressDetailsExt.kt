package app.taltavan.data.model

import com.stripe.android.paymentsheet.addresselement.AddressDetails

/** True when there is no saved address or any field of it differs. */
fun hasAddressChanged(current: AddressDetails, saved: AddressDetails?): Boolean =
    saved == null || current.toPgDetailBody() != saved.toPgDetailBody()

/**
 * These are the only fields hasAddressChanged compares. A null address makes every address field
 * null.
 */
fun AddressDetails.toPgDetailBody(): PgDetailBody = PgDetailBody(
    name = name,
    phone = phoneNumber,
    line1 = address?.line1,
    line2 = address?.line2,
    city = address?.city,
    state = address?.state,
    country = address?.country,
    postalCode = address?.postalCode,
)
