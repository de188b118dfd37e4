package com.midator.pulse.feature.home.model

/** One user review in the retain offer's carousel: avatar (any Glide model), time text, comment. */
class UerGoodBean(val avatar: Any, val time: String, val comments: String)
