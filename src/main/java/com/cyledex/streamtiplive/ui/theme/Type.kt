package com.cyledex.streamtiplive.ui.theme

import androidx.compose.material3.Typography

// Material 3 default type scale.
val StreamTipTypography = Typography()
