/*
 * Stands in for the native text engine's helper libraries blmc, sentry, prediction and thai, which
 * TextInputAPI loads before libtextinput. All of the stand-in's work is in textinput.c, so these
 * hold nothing.
 */
