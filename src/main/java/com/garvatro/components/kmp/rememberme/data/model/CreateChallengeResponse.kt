package com.garvatro.components.kmp.rememberme.data.model
