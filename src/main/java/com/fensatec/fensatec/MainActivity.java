package com.fensatec.fensatec;

import embedding.AppContext;

public final class MainActivity extends AppContext {
}
