package com.garvefen.core.iRepo

import com.lorrovia.core.models.User

interface IUserRepo {
      /**
       * Fails when no user is stored.
       */
      suspend  fun getUser(): User
}
