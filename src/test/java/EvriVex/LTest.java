package EvriVex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The Lang bundle that every label reads through L. */
class LTest
{
    @Test
    void bundleLoadsAndFormatsPlacesInCallerOrder()
    {
        assertEquals("Exit", L.t("main.Exit"));
        assertEquals("Blade Index", L.t("Blade Index"));
        assertEquals("Session for node1 is closed", L.f("main.Session_for_is_closed", new Object[]{"node1"}));
        assertEquals("A new version V2.6.28 (build 071001) is available.",
                     L.f("update.New_version_available", new Object[]{"V2.6.28", "071001"}));
    }
}
