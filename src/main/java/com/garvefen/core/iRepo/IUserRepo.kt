package com.garvefen.core.iRepo

import com.lorrovia.core.models.User

interface IUserRepo {
      /**
       * The result may be null, and callers must handle that case.
       */
      suspend  fun getUser(): User?
}
