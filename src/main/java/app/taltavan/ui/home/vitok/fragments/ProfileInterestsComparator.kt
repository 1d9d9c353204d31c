package app.taltavan.ui.home.vitok.fragments

import app.taltavan.data.model.ProfileInterests

/** Orders profile-interest categories by id, the order in which they are asked. */
class ProfileInterestsComparator : Comparator<ProfileInterests> {
    /**
     * Ascending by id; categories with equal ids compare as equal.
     */
    override fun compare(first: ProfileInterests, second: ProfileInterests) = first.id.compareTo(second.id)
}
