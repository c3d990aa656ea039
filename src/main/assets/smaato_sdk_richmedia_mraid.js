// The MRAID API that rich-media creatives call. Commands go to the ad view as
// mraid://<command>?<params> URLs; the view answers through mraid._fire(event, ...args).
(function () {
    var state = 'loading', viewable = false, resizeProperties = {}, listeners = {};

    function ask(command, params) {
        var query = [];
        for (var key in params) {
            if (params[key] !== undefined && params[key] !== null) {
                query.push(key + '=' + encodeURIComponent(params[key]));
            }
        }
        window.location = 'mraid://' + command + (query.length ? '?' + query.join('&') : '');
    }

    window.mraid = {
        getVersion: function () { return '3.0'; },
        getState: function () { return state; },
        isViewable: function () { return viewable; },
        addEventListener: function (event, listener) {
            (listeners[event] = listeners[event] || []).push(listener);
        },
        removeEventListener: function (event, listener) {
            listeners[event] = (listeners[event] || []).filter(function (l) { return l !== listener; });
        },
        open: function (url, clickTracker) { ask('open', {url: url, clickTracker: clickTracker}); },
        expand: function (url) { ask('expand', {url: url}); },
        setResizeProperties: function (properties) { resizeProperties = properties; },
        getResizeProperties: function () { return resizeProperties; },
        resize: function () { ask('resize', resizeProperties); },
        close: function () { ask('close', {}); },
        _fire: function (event) {
            var args = Array.prototype.slice.call(arguments, 1);
            if (event === 'stateChange') { state = args[0]; }
            if (event === 'viewableChange') { viewable = args[0]; }
            (listeners[event] || []).slice().forEach(function (l) { l.apply(null, args); });
        }
    };
})();
