package app.taltavan.data.repository.user

import javax.inject.Inject

class UserRepository @Inject constructor()
