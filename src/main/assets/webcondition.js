/* Injected by ForienWebFragment into each foreign site page (loadUrl "javascript:" + this file,
   again every 3 s until the product bar shows). A javascript: url drops its newlines: block
   comments and explicit semicolons only. The script tells the app (the YiHaiTaoApp bridge) that it
   is in the page (init), then, when the page shows the site's condition tag (getConditionTag: the
   CSS selector that the site's product pages show, type2 of the condition data), that the page is
   a product page (isConditionUrl), and the app shows the product bar and buy buttons. */
(function (app) {
    if (!app) {
        return;
    }
    app.init();
    var tag = app.getConditionTag();
    if (tag && document.querySelector(tag)) {
        app.isConditionUrl(true, location.href, tag, location.host);
    }
})(window.YiHaiTaoApp);
