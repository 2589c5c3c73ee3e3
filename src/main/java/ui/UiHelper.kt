package ui

/**
 * The UI helper object whose members R8 moved out; its callers only touch the instance (class
 * initialisation), as ConfirmClickListener's empty branch does.
 */
object UiHelper
