package com.valritor.android;

public interface HiltInjector {
    void inject(MenuOption menuOption);
}
